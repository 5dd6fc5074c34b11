// Stand-in for the MC SDK (HyperBid): native ad view.
package com.mcsdk.core.api;

import android.content.Context;
import android.widget.FrameLayout;

public class MCNativeAdView extends FrameLayout {
    public MCNativeAdView(Context context) {
        super(context);
        addView(standin.AdStandIn.view(context, "MC native"));
    }
}
