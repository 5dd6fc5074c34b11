// Stand-in for AppLovin MAX: what its ads share: the unit, the listeners, the loaded MaxAd, load and show.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;
import standin.AdStandIn;

public abstract class StandInMaxAd {
    final String unit;
    final String label;
    final Object context;
    MaxAdListener listener;
    MaxAdRevenueListener revenue;
    MaxAd ad;

    StandInMaxAd(String unit, String label, Object context) { this.unit = unit; this.label = label; this.context = context; }

    public void setRevenueListener(MaxAdRevenueListener l) { revenue = l; }

    public void loadAd() {
        AdStandIn.load(unit, price -> {
            ad = loaded(unit, price);
            onLoaded();
            listener.onAdLoaded(ad);
        }, (code, msg) -> listener.onAdLoadFailed(unit, new MaxError(code, msg)));
    }

    void onLoaded() {}

    void displayed() {
        listener.onAdDisplayed(ad);
        if (revenue != null) revenue.onAdRevenuePaid(ad);
    }

    public void showAd() {
        if (!AdStandIn.show(context, "AppLovin MAX " + label, this::displayed, () -> {
            if (listener instanceof MaxRewardedAdListener) ((MaxRewardedAdListener) listener).onUserRewarded(ad, new com.applovin.mediation.MaxReward() {});
            listener.onAdHidden(ad);
        })) listener.onAdDisplayFailed(ad, new MaxError(-23, "no activity"));
    }

    /** A loaded ad of the unit: revenue of one impression at the eCPM price. */
    public static MaxAd loaded(String unit, double price) {
        return new MaxAd() {
            public String getPlacement() { return unit; }
            public double getRevenue() { return price / 1000; }
            // Always "exact" here. MAX may also report estimated or publisher-defined precision.
            public String getRevenuePrecision() { return "exact"; }
            public String getNetworkPlacement() { return unit; }
            // Fixed in this stub; MAX names whichever mediated network served the ad.
            public String getNetworkName() { return "AppLovin"; }
        };
    }
}
