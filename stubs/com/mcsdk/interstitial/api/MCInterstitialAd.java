// Stand-in for the MC SDK (HyperBid): interstitial ad.
package com.mcsdk.interstitial.api;

import android.app.Activity;
import com.mcsdk.core.api.MCAdListener;
import com.mcsdk.core.api.StandInMcAd;

public class MCInterstitialAd extends StandInMcAd {
    public MCInterstitialAd(Activity activity, String unit) { super(unit); }
    public void setListener(MCAdListener l) { listener = l; }
    public void showAd(Activity activity) { showOver(activity, "interstitial", () -> {}); }
}
