// Stand-in for AppLovin MAX: interstitial ad.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends StandInMaxAd {
    public MaxInterstitialAd(String unit, Activity activity) { super(unit, "interstitial", activity); }

    public void setListener(MaxAdListener l) { listener = l; }
}
