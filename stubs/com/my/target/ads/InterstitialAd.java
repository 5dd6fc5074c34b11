// Stand-in for myTarget: interstitial ad of a numeric slot.
package com.my.target.ads;

import android.app.Activity;
import com.my.target.common.models.IAdLoadingError;
import standin.AdStandIn;

public class InterstitialAd {
    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);
        void onFailedToLoad(InterstitialAd ad, IAdLoadingError error);
        void onDisplay(InterstitialAd ad);
        void onDismiss(InterstitialAd ad);
        void onClick(InterstitialAd ad);
        void onVideoCompleted(InterstitialAd ad);
    }

    private final int slotId;
    private InterstitialAdListener listener;

    public InterstitialAd(int slotId, Activity activity) { this.slotId = slotId; }
    public void setListener(InterstitialAdListener l) { listener = l; }

    public void load() {
        AdStandIn.load(String.valueOf(slotId), price -> listener.onLoad(this), (code, msg) -> listener.onFailedToLoad(this, new IAdLoadingError() {
            public int getCode() { return code; }
            public String getMessage() { return msg; }
        }));
    }

    public void show(Activity activity) {
        // onVideoCompleted fires on every close, unlike myTarget, which fires it only when a video
        // ends.
        AdStandIn.show(activity, "myTarget interstitial", () -> listener.onDisplay(this), () -> {
            listener.onVideoCompleted(this);
            listener.onDismiss(this);
        });
    }
}
