// Stand-in for BidMachine: interstitial ad: loads the request that won, shows over the activity it was made with.
package io.bidmachine.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import io.bidmachine.utils.BMError;
import standin.AdStandIn;

public class InterstitialAd {
    private final Context context;
    private InterstitialListener listener;

    public InterstitialAd(Context context) { this.context = context; }
    public void setListener(InterstitialListener l) { listener = l; }

    public void load(InterstitialRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    public void show() {
        if (!AdStandIn.show(context, "BidMachine interstitial", () -> listener.onAdImpression(this), () -> {
            listener.onAdClosed(this, true);
        })) listener.onAdShowFailed(this, new BMError(1, "no activity"));
    }
}
