// Stand-in for Meta Audience Network: interstitial ad.
package com.facebook.ads;

import android.content.Context;
import standin.AdStandIn;

public class InterstitialAd extends StandInFbAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) { super(context, placementId); }

    public boolean show() {
        boolean ok = AdStandIn.show(context, "Meta interstitial", () -> {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        }, () -> listener.onInterstitialDismissed(this));
        if (!ok) listener.onError(this, new AdError(2001, "no activity"));
        return ok;
    }
}
