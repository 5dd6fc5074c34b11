// Stand-in for AppLovin MAX: native ad loader; revenue is paid when the loaded view is attached.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.StandInMaxAd;
import standin.AdStandIn;

public class MaxNativeAdLoader {
    private final String unit;
    private final Context context;
    private MaxNativeAdListener listener = new MaxNativeAdListener() {};
    private MaxAdRevenueListener revenue;

    public MaxNativeAdLoader(String unit, Context context) { this.unit = unit; this.context = context; }
    public void setNativeAdListener(MaxNativeAdListener l) { listener = l; }
    public void setRevenueListener(MaxAdRevenueListener l) { revenue = l; }
    /**
     * Does nothing in this stub. MAX's loader destroys the given native ad.
     */
    public void destroy(MaxAd ad) {}
    public void loadAd() { loadAd(null); }

    public void loadAd(MaxNativeAdView view) {
        AdStandIn.load(unit, price -> {
            MaxAd ad = StandInMaxAd.loaded(unit, price);
            MaxNativeAdView v = view != null ? view : new MaxNativeAdView(null, context);
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View x) { if (revenue != null) revenue.onAdRevenuePaid(ad); }
                public void onViewDetachedFromWindow(View x) {}
            });
            listener.onNativeAdLoaded(v, ad);
        }, (code, msg) -> listener.onNativeAdLoadFailed(unit, new MaxError(code, msg)));
    }
}
