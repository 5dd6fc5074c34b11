// Stand-in for Google Mobile Ads (AdMob): interstitial ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInFullScreenAd;
import com.google.android.gms.ads.AdRequest;
import standin.AdStandIn;

public class InterstitialAd extends StandInFullScreenAd {

    private InterstitialAd(double price) { super("interstitial", price); }

    /**
     * This stub ignores context and request, unlike AdMob, which loads using them.
     */
    public static void load(Context context, String unit, AdRequest request, InterstitialAdLoadCallback cb) {
        AdStandIn.load(unit, price -> cb.onAdLoaded(new InterstitialAd(price)), (code, msg) -> cb.onAdFailedToLoad(new LoadAdError(code, msg)));
    }

    public void show(Activity activity) { showAd(activity, null); }
}
