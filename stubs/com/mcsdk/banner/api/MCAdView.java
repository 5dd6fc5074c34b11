// Stand-in for the MC SDK (HyperBid): banner view; a plain view naming it once loaded, displayed (with revenue) when attached.
package com.mcsdk.banner.api;

import android.app.Activity;
import android.widget.FrameLayout;
import com.mcsdk.core.api.MCAdRevenueListener;
import com.mcsdk.core.api.StandInMcAd;
import standin.AdStandIn;

public class MCAdView extends FrameLayout {
    private final StandInMcAd ad;

    public MCAdView(Activity activity, String unit) {
        super(activity);
        ad = new StandInMcAd(unit) {};
    }

    public void setListener(MCAdViewAdListener l) { ad.setAdListener(l); }
    public void setRevenueListener(MCAdRevenueListener l) { ad.setRevenueListener(l); }

    public void loadAd() {
        addView(AdStandIn.view(getContext(), "MC banner"));
        ad.loadAd();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad.isLoaded()) ad.displayed();
    }
}
