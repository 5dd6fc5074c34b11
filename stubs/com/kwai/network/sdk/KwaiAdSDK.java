// Stand-in for the Kwai ad SDK: the SDK entry; its loader manager builds loaders that answer from the ad settings.
package com.kwai.network.sdk;

import com.kwai.network.sdk.constant.KwaiError;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest;
import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAd;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest;
import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAd;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader;
import standin.AdStandIn;

public final class KwaiAdSDK {
    private static final LoaderManager MANAGER = new LoaderManager();
    public static LoaderManager getKwaiAdLoaderManager() { return MANAGER; }

    public static final class LoaderManager {
        public IKwaiAdLoader<KwaiInterstitialAdRequest> buildInterstitialAdLoader(KwaiInterstitialAdConfig c) {
            return r -> {
                c.loadListener.onAdLoadStart(r.posId);
                AdStandIn.load(r.posId, price -> c.loadListener.onAdLoadSuccess(r.posId, new IKwaiInterstitialAd() {
                    public String getPrice() { return String.valueOf(price); }
                    public void show(android.app.Activity a) {
                        if (!AdStandIn.show(a, "Kwai interstitial", c.adListener::onAdShow, () -> {
                            c.adListener.onAdPlayComplete();
                            c.adListener.onAdClose();
                        })) c.adListener.onAdShowFailed(new KwaiError(1, "no activity"));
                    }
                }), (code, msg) -> c.loadListener.onAdLoadFailed(r.posId, new KwaiError(code, msg)));
            };
        }

        public IKwaiAdLoader<KwaiRewardAdRequest> buildRewardAdLoader(KwaiRewardAdConfig c) {
            return r -> {
                c.loadListener.onAdLoadStart(r.posId);
                AdStandIn.load(r.posId, price -> c.loadListener.onAdLoadSuccess(r.posId, new IKwaiRewardAd() {
                    public String getPrice() { return String.valueOf(price); }
                    public void show(android.app.Activity a) {
                        if (!AdStandIn.show(a, "Kwai reward", c.adListener::onAdShow, () -> {
                            c.adListener.onAdPlayComplete();
                            c.adListener.onRewardEarned();
                            c.adListener.onAdClose();
                        })) c.adListener.onAdShowFailed(new KwaiError(1, "no activity"));
                    }
                }), (code, msg) -> c.loadListener.onAdLoadFailed(r.posId, new KwaiError(code, msg)));
            };
        }
    }
}
