// Stand-in for the Kwai ad SDK: interstitial ad.
package com.kwai.network.sdk.loader.business.interstitial.interf;

public interface IKwaiInterstitialAd {
    void show(android.app.Activity activity);
    String getPrice();
}
