// Stand-in for TradPlus: splash events.
package com.tradplus.ads.open.splash;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public abstract class SplashAdListener {
    public void onAdLoaded(TPAdInfo info) {}
    public void onAdLoadFailed(TPAdError error) {}
    public void onAdImpression(TPAdInfo info) {}
    public void onAdClicked(TPAdInfo info) {}
    public void onAdClosed(TPAdInfo info) {}
}
