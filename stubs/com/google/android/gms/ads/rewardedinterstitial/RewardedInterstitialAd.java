// Stand-in for Google Mobile Ads (AdMob): rewarded interstitial ad.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInFullScreenAd;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import standin.AdStandIn;

public class RewardedInterstitialAd extends StandInFullScreenAd {

    private RewardedInterstitialAd(double price) { super("rewarded interstitial", price); }

    /**
     * This stub ignores context and request, unlike AdMob, which loads using them.
     */
    public static void load(Context context, String unit, AdManagerAdRequest request, RewardedInterstitialAdLoadCallback cb) {
        AdStandIn.load(unit, price -> cb.onAdLoaded(new RewardedInterstitialAd(price)), (code, msg) -> cb.onAdFailedToLoad(new LoadAdError(code, msg)));
    }

    public void show(Activity activity, OnUserEarnedRewardListener reward) { showAd(activity, reward); }
}
