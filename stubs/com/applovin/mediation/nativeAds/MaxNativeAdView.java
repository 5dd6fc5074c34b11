// Stand-in for AppLovin MAX: native ad view: the binder's layout, or a plain view, showing the ad's title.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;
import standin.AdStandIn;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        if (binder == null) addView(AdStandIn.view(context, "AppLovin MAX native"));
        else {
            LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
            ((TextView) findViewById(binder.titleTextViewId)).setText("AppLovin MAX native");
        }
    }
}
