/*
 * Checks that each row of ChatRatingActivity closes it with its own result code, from five for the
 * best row down to one, and that cancel closes it as canceled.
 */
package com.elvetra.libs.chat;

import android.app.Activity;

import com.elvetra.libs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatRatingActivityTest
{
    @Test
    public void eachRowClosesWithItsRatingAndCancelWithNone()
    {
        int[] rows = {R.id.ln_rate_very_good, R.id.ln_rate_good, R.id.ln_rate_acceptable, R.id.ln_rate_bad,
                R.id.ln_rate_very_bad, R.id.btnCancel};
        // Results line up with rows by index.
        int[] results = {5, 4, 3, 2, 1, Activity.RESULT_CANCELED};
        for (int i = 0; i < rows.length; i++)
        {
            // A new activity is built for each row, because every click finishes the one before.
            Activity rating = Robolectric.buildActivity(ChatRatingActivity.class).setup().get();
            rating.findViewById(rows[i]).performClick();
            assertEquals(results[i], shadowOf(rating).getResultCode());
            assertTrue(rating.isFinishing());
        }
    }
}
