// Stand-in for AppLovin MAX: banner view; a plain view naming it once loaded, displayed (with revenue) when attached.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import standin.AdStandIn;

public class MaxAdView extends FrameLayout {
    private final StandInMaxAd ad;

    public MaxAdView(String unit, MaxAdFormat format, Activity activity) {
        super(activity);
        ad = new StandInMaxAd(unit, "banner", activity) {
            @Override void onLoaded() { addView(AdStandIn.view(getContext(), "AppLovin MAX banner")); }
        };
    }

    public void setListener(MaxAdViewAdListener l) { ad.listener = l; }
    public void setRevenueListener(MaxAdRevenueListener l) { ad.setRevenueListener(l); }
    /**
     * Loads once in this stub, while MAX banners keep refreshing on their own.
     */
    public void loadAd() { ad.loadAd(); }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad.ad != null) ad.displayed();
    }
}
