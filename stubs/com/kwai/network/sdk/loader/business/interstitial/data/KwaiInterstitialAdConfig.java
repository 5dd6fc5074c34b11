// Stand-in for the Kwai ad SDK: interstitial ad config: its load listener and ad listener.
package com.kwai.network.sdk.loader.business.interstitial.data;

import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAd;
import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAdListener;
import com.kwai.network.sdk.loader.common.interf.AdLoadListener;

public class KwaiInterstitialAdConfig {
    public final AdLoadListener<IKwaiInterstitialAd> loadListener;
    public final IKwaiInterstitialAdListener adListener;
    private KwaiInterstitialAdConfig(Builder b) { loadListener = b.loadListener; adListener = b.adListener; }

    public static class Builder {
        private final AdLoadListener<IKwaiInterstitialAd> loadListener;
        private IKwaiInterstitialAdListener adListener;
        public Builder(AdLoadListener<IKwaiInterstitialAd> l) { loadListener = l; }
        public Builder withKwaiInterstitialAdListener(IKwaiInterstitialAdListener l) { adListener = l; return this; }
        public KwaiInterstitialAdConfig build() { return new KwaiInterstitialAdConfig(this); }
    }
}
