// Stand-in for Google Mobile Ads (AdMob): rewarded ad.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInFullScreenAd;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import standin.AdStandIn;

public class RewardedAd extends StandInFullScreenAd {

    private RewardedAd(double price) { super("rewarded", price); }

    /**
     * This stub ignores context and request, unlike AdMob, which loads using them.
     */
    public static void load(Context context, String unit, AdManagerAdRequest request, RewardedAdLoadCallback cb) {
        AdStandIn.load(unit, price -> cb.onAdLoaded(new RewardedAd(price)), (code, msg) -> cb.onAdFailedToLoad(new LoadAdError(code, msg)));
    }

    public void show(Activity activity, OnUserEarnedRewardListener reward) { showAd(activity, reward); }
}
