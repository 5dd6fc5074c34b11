// Stand-in for the MC SDK (HyperBid): rewarded ad.
package com.mcsdk.reward.api;

import android.app.Activity;
import com.mcsdk.core.api.MCReward;
import com.mcsdk.core.api.StandInMcAd;

public class MCRewardedAd extends StandInMcAd {
    public MCRewardedAd(Activity activity, String unit) { super(unit); }
    public void setListener(MCRewardedAdListener l) { listener = l; }

    public void showAd(Activity activity) {
        MCRewardedAdListener l = (MCRewardedAdListener) listener;
        showOver(activity, "rewarded", () -> {
            l.onRewardedVideoCompleted(info);
            l.onUserRewarded(info, new MCReward() {});
        });
    }
}
