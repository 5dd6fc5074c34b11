// Stand-in for Google Mobile Ads (AdMob): banner view; a plain view naming it once loaded, an impression (and paid event) when attached.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import standin.AdStandIn;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener = new AdListener() {};
    private OnPaidEventListener paid;
    private double price = -1;

    public AdView(Context context) { super(context); }
    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String id) { adUnitId = id; }
    /**
     * The size is ignored and loadAd goes ahead without it; Google's AdView throws unless size and
     * unit id are set first.
     */
    public void setAdSize(AdSize size) {}
    public AdListener getAdListener() { return adListener; }
    public void setAdListener(AdListener l) { adListener = l; }
    public void setOnPaidEventListener(OnPaidEventListener l) { paid = l; }

    public void loadAd(AdRequest request) {
        AdStandIn.load(adUnitId, p -> {
            price = p;
            addView(AdStandIn.view(getContext(), "AdMob banner"));
            adListener.onAdLoaded();
        }, (code, msg) -> adListener.onAdFailedToLoad(new LoadAdError(code, msg)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (price < 0) return;
        adListener.onAdImpression();
        if (paid != null) paid.onPaidEvent(new AdValue(AdStandIn.micros(price)));
    }
}
