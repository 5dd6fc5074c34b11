// Stand-in for TradPlus: interstitial ad.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.open.StandInTpAd;

public class TPInterstitial extends StandInTpAd {
    private InterstitialAdListener l;

    public TPInterstitial(Activity activity, String unit) { super(activity, unit); }
    public void setAdListener(InterstitialAdListener listener) { l = listener; }
    public void loadAd() { load(() -> l.onAdLoaded(info), l::onAdFailed); }

    public void showAd(Activity activity, String sceneId) {
        if (!show(activity, "interstitial", () -> {
            l.onAdImpression(info);
            l.onAdVideoStart(info);
        }, () -> {
            l.onAdVideoEnd(info);
            l.onAdClosed(info);
        })) l.onAdVideoError(info, new TPAdError(1, "no activity"));
    }
}
