// Stand-in for myTarget: rewarded ad of a numeric slot.
package com.my.target.ads;

import android.app.Activity;
import standin.AdStandIn;

public class RewardedAd {
    public interface RewardedAdListener {
        void onClick(RewardedAd ad);
        void onDisplay(RewardedAd ad);
        void onDismiss(RewardedAd ad);
        void onReward(Reward reward, RewardedAd ad);
        void onLoad(RewardedAd ad);
        void onNoAd(String reason, RewardedAd ad);
    }

    private final int slotId;
    private RewardedAdListener listener;

    public RewardedAd(int slotId, Activity activity) { this.slotId = slotId; }
    public void setListener(RewardedAdListener l) { listener = l; }

    public void load() {
        AdStandIn.load(String.valueOf(slotId), price -> listener.onLoad(this), (code, msg) -> listener.onNoAd(msg, this));
    }

    public void show(Activity activity) {
        // Every close grants a reward, unlike myTarget, which rewards only once the user has
        // earned it.
        AdStandIn.show(activity, "myTarget rewarded", () -> listener.onDisplay(this), () -> {
            listener.onReward(new Reward(), this);
            listener.onDismiss(this);
        });
    }
}
