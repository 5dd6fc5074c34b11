// Stand-in for Meta Audience Network: native ad.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends StandInFbAd<NativeAdListener> {
    public NativeAd(Context context, String placementId) { super(context, placementId); }
}
