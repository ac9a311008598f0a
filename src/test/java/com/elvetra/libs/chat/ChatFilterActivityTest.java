/*
 * Checks ChatFilterActivity under Robolectric. The screen shows the empty-key message and closes,
 * and choosing a partner gender needs VIP and falls back to any while no purchase happens.
 */
package com.elvetra.libs.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.elvetra.libs.R;
import com.elvetra.libs.settings.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatFilterActivityTest
{
    @Test
    public void emptyBillingKeyShowsItsMessageAndClosesTheScreen()
    {
        ChatFilterActivity filter = Robolectric.buildActivity(ChatFilterActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is checked word for word as the screen shows it at start-up.
        assertEquals("Base64 must not be empty", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Closing runs through the main looper, so it is idled before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filter.isFinishing());
    }

    @Test
    public void choosingAPartnerNeedsVipAndNothingIsBought()
    {
        ChatFilterActivity filter = Robolectric.buildActivity(ChatFilterActivity.class).setup().get();
        filter.genderMaleButton.performClick();
        // Without VIP the click is undone and the "any" option stays checked.
        assertFalse(filter.genderMaleButton.isChecked());
        assertTrue(filter.genderAnyButton.isChecked());
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(filter.getString(R.string.chat_subscription_mess), shadowOf(upgrade).getMessage().toString());
        // Accepting the upgrade leaves the user without VIP, since no purchase completes here.
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPrefs.isVipUser(filter));
    }
}
