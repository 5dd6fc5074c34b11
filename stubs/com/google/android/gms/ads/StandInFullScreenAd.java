// Stand-in for Google Mobile Ads (AdMob): what its full-screen ads share: the price, the callbacks, showing over the activity.
package com.google.android.gms.ads;

import android.app.Activity;
import standin.AdStandIn;

public abstract class StandInFullScreenAd {
    private final String label;
    private final double price;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    protected StandInFullScreenAd(String label, double price) { this.label = label; this.price = price; }
    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }
    public void setFullScreenContentCallback(FullScreenContentCallback c) { fullScreenContentCallback = c; }
    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }
    public void setOnPaidEventListener(OnPaidEventListener l) { onPaidEventListener = l; }

    /**
     * Each call shows the ad again and grants any reward on every dismissal; Google's full-screen
     * ads are single-use and fail on a second show.
     */
    protected void showAd(Activity activity, OnUserEarnedRewardListener reward) {
        FullScreenContentCallback cb = fullScreenContentCallback != null ? fullScreenContentCallback : new FullScreenContentCallback() {};
        boolean ok = AdStandIn.show(activity, "AdMob " + label, () -> {
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
            if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(new AdValue(AdStandIn.micros(price)));
        }, () -> {
            if (reward != null) reward.onUserEarnedReward(new com.google.android.gms.ads.rewarded.RewardItem() {});
            cb.onAdDismissedFullScreenContent();
        });
        if (!ok) cb.onAdFailedToShowFullScreenContent(new AdError(1, "no activity"));
    }
}
