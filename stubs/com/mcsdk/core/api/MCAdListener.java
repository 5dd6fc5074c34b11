// Stand-in for the MC SDK (HyperBid): ad events.
package com.mcsdk.core.api;

public interface MCAdListener {
    void onAdLoaded(MCAdInfo info);
    void onAdLoadFailed(MCError error);
    void onAdDisplayed(MCAdInfo info);
    void onAdClicked(MCAdInfo info);
    void onAdDisplayFailed(MCAdInfo info, MCError error);
    void onAdHidden(MCAdInfo info);
}
