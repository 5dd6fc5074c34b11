// Stand-in for the Kwai ad SDK: interstitial ad request.
package com.kwai.network.sdk.loader.business.interstitial.data;

public class KwaiInterstitialAdRequest {
    public final String posId;
    public KwaiInterstitialAdRequest(String posId) { this.posId = posId; }
}
