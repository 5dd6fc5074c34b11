// Stand-in for Pangle (TTAdSdk): reward video ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import standin.AdStandIn;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoError();
        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    private RewardAdInteractionListener l;
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { l = listener; }

    public void showRewardVideoAd(Activity activity) {
        if (!AdStandIn.show(activity, "Pangle reward video", l::onAdShow, () -> {
            // Every close grants the reward with null extras, where Pangle rewards only a
            // qualifying view.
            l.onRewardArrived(true, 0, null);
            l.onAdClose();
        })) l.onVideoError();
    }
}
