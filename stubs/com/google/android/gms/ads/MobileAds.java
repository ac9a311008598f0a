/* Stand-in for the AdMob SDK start-up: there is no ad service here to start. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
    public static void initialize(Context context)
    {
    }
}
