// Stand-in for the Kwai ad SDK: reward ad request.
package com.kwai.network.sdk.loader.business.reward.data;

public class KwaiRewardAdRequest {
    public final String posId;
    public KwaiRewardAdRequest(String posId) { this.posId = posId; }
}
