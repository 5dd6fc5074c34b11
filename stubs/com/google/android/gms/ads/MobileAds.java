// Stand-in for Google Mobile Ads (AdMob): SDK init.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static boolean initialized;
    public static void initialize(Context context) { initialized = true; }
}
