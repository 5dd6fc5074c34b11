// Stand-in for the Kwai ad SDK: reward ad config: its load listener and ad listener.
package com.kwai.network.sdk.loader.business.reward.data;

import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAd;
import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener;
import com.kwai.network.sdk.loader.common.interf.AdLoadListener;

public class KwaiRewardAdConfig {
    public final AdLoadListener<IKwaiRewardAd> loadListener;
    public final IKwaiRewardAdListener adListener;
    private KwaiRewardAdConfig(Builder b) { loadListener = b.loadListener; adListener = b.adListener; }

    public static class Builder {
        private final AdLoadListener<IKwaiRewardAd> loadListener;
        private IKwaiRewardAdListener adListener;
        public Builder(AdLoadListener<IKwaiRewardAd> l) { loadListener = l; }
        public Builder withKwaiRewardAdListener(IKwaiRewardAdListener l) { adListener = l; return this; }
        public KwaiRewardAdConfig build() { return new KwaiRewardAdConfig(this); }
    }
}
