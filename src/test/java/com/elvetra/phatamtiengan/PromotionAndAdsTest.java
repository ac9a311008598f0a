/*
 * Robolectric tests of how ActivityProCates handles the other-apps promotion and the banner. The
 * inputs are the AppPrefs open count, the daily promotion mark, and the default shared-preference
 * flags "interstitial_enabled" and "ads_removed". Each value is written before openHome, so the
 * activity already sees it when it is built.
 */
package com.elvetra.phatamtiengan;

import android.app.Application;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.elvetra.libs.ads.AdsListActivity;
import com.elvetra.libs.settings.AppPrefs;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromotionAndAdsTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() drives the new activity through create, start, resume and visible, so its views and
     * the resume-time ad logic have run before it is returned.
     */
    private ActivityProCates openHome()
    {
        return Robolectric.buildActivity(ActivityProCates.class).setup().get();
    }

    @Test
    public void backAfterTwoOpensShowsTheOtherAppsForResultAtMostOnceADay()
    {
        // no interstitial or promotion on resume, so back is the only way in
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("interstitial_enabled", false).apply();
        // With the count at 2 and no promotion shown yet today, Back starts the promotion instead
        // of closing.
        AppPrefs.setOpenCount(app, 2);
        ActivityProCates home = openHome();
        home.onBackPressed();
        ShadowActivity.IntentForResult promotion = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AdsListActivity.class.getName(), promotion.intent.getComponent().getClassName());
        assertEquals(1114, promotion.requestCode);
        // The list stays open and waits for the promotion's result, which is what later finishes
        // it.
        assertFalse(home.isFinishing());

        // the same day, back on another second open just closes
        AppPrefs.setOpenCount(app, 2);
        ActivityProCates again = openHome();
        again.onBackPressed();
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        assertTrue(again.isFinishing());
    }

    @Test
    public void bannerShowsUnlessAdsAreRemovedAndTheInterstitialNeverLoads()
    {
        // With the promotion already marked shown, any started activity checked below can only
        // come from the interstitial attempt.
        AppPrefs.markPromotionShown(app);
        AppPrefs.setOpenCount(app, 2);
        ActivityProCates home = openHome();
        ViewGroup banner = (ViewGroup) home.findViewById(R.id.lnAdmob);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // resume tried the interstitial: none loaded, so nothing opened
        assertNull(shadowOf(home).getNextStartedActivity());

        // Only the activity built after this write sees the flag, so a fresh one is opened; its
        // lnAdmob stays empty.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ads_removed", true).apply();
        assertEquals(0, ((ViewGroup) openHome().findViewById(R.id.lnAdmob)).getChildCount());
    }
}
