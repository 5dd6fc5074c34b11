// Stand-in for Meta Audience Network: rewarded video ad.
package com.facebook.ads;

import android.content.Context;
import standin.AdStandIn;

public class RewardedVideoAd extends StandInFbAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) { super(context, placementId); }

    public boolean show() {
        boolean ok = AdStandIn.show(context, "Meta rewarded video", () -> listener.onLoggingImpression(this), () -> {
            // Every close also reports completion here, while Meta's SDK reports it only for a
            // video watched through.
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
        if (!ok) listener.onError(this, new AdError(2001, "no activity"));
        return ok;
    }
}
