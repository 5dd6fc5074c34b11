// Stand-in for AppLovin MAX: rewarded ad.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends StandInMaxAd {
    private MaxRewardedAd(String unit, Activity activity) { super(unit, "rewarded", activity); }

    /**
     * Makes a new ad on every call in this stub, unlike MAX's one instance per ad unit.
     */
    public static MaxRewardedAd getInstance(String unit, Activity activity) { return new MaxRewardedAd(unit, activity); }

    public void setListener(MaxRewardedAdListener l) { listener = l; }
}
