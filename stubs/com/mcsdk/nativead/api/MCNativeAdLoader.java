// Stand-in for the MC SDK (HyperBid): native ad loader; the view is displayed (with revenue) when attached.
package com.mcsdk.nativead.api;

import android.app.Activity;
import android.view.View;
import com.mcsdk.core.api.MCAdInfo;
import com.mcsdk.core.api.MCAdRevenueListener;
import com.mcsdk.core.api.MCError;
import com.mcsdk.core.api.MCNativeAdView;
import standin.AdStandIn;

public class MCNativeAdLoader {
    private final Activity activity;
    private final String unit;
    private MCNativeAdListener listener;
    private MCAdRevenueListener revenue;

    public MCNativeAdLoader(Activity activity, String unit) { this.activity = activity; this.unit = unit; }
    public void setNativeAdListener(MCNativeAdListener l) { listener = l; }
    public void setRevenueListener(MCAdRevenueListener l) { revenue = l; }

    public void loadAd() {
        AdStandIn.load(unit, price -> {
            MCAdInfo info = new MCAdInfo(unit, price);
            MCNativeAdView view = new MCNativeAdView(activity);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    listener.onAdDisplayed(info);
                    if (revenue != null) revenue.onAdRevenuePaid(info);
                }
                public void onViewDetachedFromWindow(View v) {}
            });
            listener.onAdLoaded(view, info);
        }, (code, msg) -> listener.onAdLoadFailed(new MCError(code, msg)));
    }
}
