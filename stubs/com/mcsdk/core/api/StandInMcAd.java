// Stand-in for the MC SDK (HyperBid): what its ads share: unit, listeners, load, showing over the activity with revenue at display.
package com.mcsdk.core.api;

import standin.AdStandIn;

public abstract class StandInMcAd {
    protected final String unit;
    protected MCAdListener listener;
    protected MCAdRevenueListener revenue;
    protected MCAdInfo info;

    protected StandInMcAd(String unit) { this.unit = unit; }
    public void setRevenueListener(MCAdRevenueListener l) { revenue = l; }
    public void setAdListener(MCAdListener l) { listener = l; }
    public boolean isLoaded() { return info != null; }

    public void loadAd() {
        AdStandIn.load(unit, price -> {
            info = new MCAdInfo(unit, price);
            listener.onAdLoaded(info);
        }, (code, msg) -> listener.onAdLoadFailed(new MCError(code, msg)));
    }

    public void displayed() {
        listener.onAdDisplayed(info);
        if (revenue != null) revenue.onAdRevenuePaid(info);
    }

    protected void showOver(Object activity, String label, Runnable beforeHidden) {
        if (!AdStandIn.show(activity, "MC " + label, this::displayed, () -> {
            beforeHidden.run();
            listener.onAdHidden(info);
        })) listener.onAdDisplayFailed(info, new MCError(1, "no activity"));
    }
}
