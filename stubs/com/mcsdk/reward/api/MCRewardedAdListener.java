// Stand-in for the MC SDK (HyperBid): rewarded ad events.
package com.mcsdk.reward.api;

import com.mcsdk.core.api.MCAdInfo;
import com.mcsdk.core.api.MCAdListener;
import com.mcsdk.core.api.MCReward;

public interface MCRewardedAdListener extends MCAdListener {
    void onRewardedVideoStarted(MCAdInfo info);
    void onRewardedVideoCompleted(MCAdInfo info);
    void onUserRewarded(MCAdInfo info, MCReward reward);
    void onUserRewardFailed(MCAdInfo info);
}
