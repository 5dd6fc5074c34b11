// Stand-in for Google Mobile Ads (AdMob): app open ad.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInFullScreenAd;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import standin.AdStandIn;

public class AppOpenAd extends StandInFullScreenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {}
        public void onAdFailedToLoad(LoadAdError error) {}
    }

    private AppOpenAd(double price) { super("app open", price); }

    /**
     * This stub ignores the context, request and orientation, unlike AdMob, which loads using
     * them.
     */
    public static void load(Context context, String unit, AdManagerAdRequest request, int orientation, AppOpenAdLoadCallback cb) {
        AdStandIn.load(unit, price -> cb.onAdLoaded(new AppOpenAd(price)), (code, msg) -> cb.onAdFailedToLoad(new LoadAdError(code, msg)));
    }

    public void show(Activity activity) { showAd(activity, null); }
}
