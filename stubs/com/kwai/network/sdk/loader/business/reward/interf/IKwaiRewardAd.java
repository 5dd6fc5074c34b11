// Stand-in for the Kwai ad SDK: reward ad.
package com.kwai.network.sdk.loader.business.reward.interf;

public interface IKwaiRewardAd {
    void show(android.app.Activity activity);
    String getPrice();
}
