// Stand-in for the Kwai ad SDK: interstitial ad events.
package com.kwai.network.sdk.loader.business.interstitial.interf;

import com.kwai.network.sdk.constant.KwaiError;

public interface IKwaiInterstitialAdListener {
    void onAdShow();
    void onAdShowFailed(KwaiError error);
    void onAdClick();
    void onAdClose();
    void onAdPlayComplete();
}
