// Stand-in for the MC SDK (HyperBid): native ad events.
package com.mcsdk.nativead.api;

import com.mcsdk.core.api.MCAdInfo;
import com.mcsdk.core.api.MCError;
import com.mcsdk.core.api.MCNativeAdView;

public interface MCNativeAdListener {
    void onAdLoaded(MCNativeAdView view, MCAdInfo info);
    void onAdLoadFailed(MCError error);
    void onAdClicked(MCAdInfo info);
    void onAdHidden(MCAdInfo info);
    void onAdDisplayed(MCAdInfo info);
}
