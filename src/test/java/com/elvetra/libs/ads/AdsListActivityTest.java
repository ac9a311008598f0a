/*
 * Checks that AdsListActivity lists one row per entry of other_apps, that tapping a row opens that
 * app's store page, and that the back image closes the screen.
 */
package com.elvetra.libs.ads;

import android.content.Intent;
import android.widget.ListView;

import com.elvetra.libs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsListActivityTest
{
    @Test
    public void listsTheShippedAppsAndATapOpensItsStorePage()
    {
        AdsListActivity activity = Robolectric.buildActivity(AdsListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        String[] apps = activity.getResources().getStringArray(R.array.other_apps);
        assertEquals(apps.length, list.getAdapter().getCount());

        // The first row too: its view takes the tap, although the adapter leaves row 0 disabled.
        list.getAdapter().getView(0, null, list).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Each other_apps entry is split on '|' and its second part is the package id; the pipe is
        // escaped because split takes a regex.
        assertEquals("market://details?id=" + apps[0].split("\\|")[1], store.getDataString());

        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
