/*
 * Walks the settings screen row by row, checking the intent each row starts: store rating, share
 * chooser, mail chooser and site link. The last row picks a language, which updates the stored
 * code and shown name and drops TextLoader's cached descriptions.
 */
package com.elvetra.phatamtiengan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.phatamtiengan.util.TextLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest
{
    @Test
    public void eachRowDoesItsJob() throws Exception
    {
        ActivitySetting activity = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        String pkg = activity.getPackageName();
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.info_version)).getText().toString());

        activity.findViewById(R.id.info_rating).performClick();
        assertEquals("market://details?id=" + pkg, shadow.getNextStartedActivity().getDataString());

        activity.findViewById(R.id.info_share).performClick();
        // Share and comment go through a chooser, so the real intent is read from EXTRA_INTENT.
        // The share text must hold the site address followed by a newline.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.site.example/" + pkg + "\n"));

        activity.findViewById(R.id.info_comment).performClick();
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("English Pronunciation 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(ActivitySetting.getDbInfo(activity), mail.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.info_account).performClick();
        assertEquals("https://www.site.example", shadow.getNextStartedActivity().getDataString());

        // Descriptions are loaded first so the static cache is filled. After the choice it must be
        // null, read by reflection with setAccessible.
        TextLoader.loadDescriptions(activity, "fr");
        activity.findViewById(R.id.choose_language).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(2);
        idleMainLooper();
        assertEquals("fr", AppPrefs.getLanguageCode(activity));
        assertEquals("Français", ((TextView) activity.findViewById(R.id.tv_language)).getText().toString());
        Field descriptions = TextLoader.class.getDeclaredField("descriptions");
        descriptions.setAccessible(true);
        assertNull(descriptions.get(null));
    }
}
