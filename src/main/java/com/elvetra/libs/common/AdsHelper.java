/*
 * Static helpers for Google Mobile Ads. A banner is built and loaded whenever it is asked for,
 * while a single interstitial waits in a static field from loadInterstitial until showInterstitial
 * uses it.
 */
package com.elvetra.libs.common;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsHelper
{
    /**
     * Shared by all callers in the process, so a later loadInterstitial replaces any ad that has
     * not been shown yet.
     */
    private static InterstitialAd interstitial;

    /** Puts a banner into the container and requests its ad. */
    public static AdView loadBanner(Activity activity, ViewGroup container)
    {
        AdView adView = new AdView(activity);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public static void loadInterstitial(Context ctx)
    {
        interstitial = new InterstitialAd(ctx);
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the preloaded interstitial; false when none has loaded. */
    public static boolean showInterstitial(Context ctx)
    {
        if (interstitial == null || !interstitial.isLoaded())
            return false;
        interstitial.show();
        // Cleared after showing so the same ad is never shown twice; call loadInterstitial again
        // before the next show.
        interstitial = null;
        return true;
    }
}
