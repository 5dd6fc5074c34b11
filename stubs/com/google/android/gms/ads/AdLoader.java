// Stand-in for Google Mobile Ads (AdMob): native ad loader.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;
import standin.AdStandIn;

public class AdLoader {
    private final Builder b;
    private AdLoader(Builder b) { this.b = b; }

    /**
     * Ignores the request, unlike Google Mobile Ads, which loads with the request's targeting and
     * extras.
     */
    public void loadAd(AdRequest request) {
        AdStandIn.load(b.unit, price -> {
            b.listener.onAdLoaded();
            b.loaded.onNativeAdLoaded(new NativeAd());
        }, (code, msg) -> b.listener.onAdFailedToLoad(new LoadAdError(code, msg)));
    }

    public static class Builder {
        final String unit;
        NativeAd.OnNativeAdLoadedListener loaded;
        AdListener listener = new AdListener() {};
        public Builder(Context context, String unit) { this.unit = unit; }
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener l) { loaded = l; return this; }
        public Builder withAdListener(AdListener l) { listener = l; return this; }
        public AdLoader build() { return new AdLoader(this); }
    }
}
