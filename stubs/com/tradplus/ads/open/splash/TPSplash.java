// Stand-in for TradPlus: splash ad; shows over the activity it was made with.
package com.tradplus.ads.open.splash;

import android.app.Activity;
import android.view.ViewGroup;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.StandInTpAd;

public class TPSplash extends StandInTpAd {
    private SplashAdListener l = new SplashAdListener() {};

    public TPSplash(Activity activity, String unit) { super(activity, unit); }
    /**
     * The listener is dropped in this stub; TradPlus reports each waterfall layer's load to it.
     */
    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) {}
    public void setAdListener(SplashAdListener listener) { l = listener; }
    public void loadAd(ViewGroup container) { load(() -> l.onAdLoaded(info), l::onAdLoadFailed); }
    public void showAd() { show(activity, "splash", () -> l.onAdImpression(info), () -> l.onAdClosed(info)); }
}
