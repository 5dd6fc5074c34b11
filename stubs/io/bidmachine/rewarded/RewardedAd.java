// Stand-in for BidMachine: rewarded ad: loads the request that won, shows over the activity it was made with.
package io.bidmachine.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import io.bidmachine.utils.BMError;
import standin.AdStandIn;

public class RewardedAd {
    private final Context context;
    private RewardedListener listener;

    public RewardedAd(Context context) { this.context = context; }
    public void setListener(RewardedListener l) { listener = l; }

    public void load(RewardedRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    public void show() {
        if (!AdStandIn.show(context, "BidMachine rewarded", () -> listener.onAdImpression(this), () -> {
            listener.onAdRewarded(this);
            listener.onAdClosed(this, true);
        })) listener.onAdShowFailed(this, new BMError(1, "no activity"));
    }
}
