// Stand-in for Google Mobile Ads (AdMob): native ad.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.OnPaidEventListener;

public class NativeAd {
    public interface OnNativeAdLoadedListener { void onNativeAdLoaded(NativeAd ad); }
    public void setOnPaidEventListener(OnPaidEventListener l) {}
    public void destroy() {}
}
