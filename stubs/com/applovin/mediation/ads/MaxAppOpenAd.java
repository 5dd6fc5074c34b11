// Stand-in for AppLovin MAX: app open ad.
package com.applovin.mediation.ads;

import android.content.Context;
import com.applovin.mediation.MaxAdListener;

public class MaxAppOpenAd extends StandInMaxAd {
    public MaxAppOpenAd(String unit, Context context) { super(unit, "app open", context); }

    public void setListener(MaxAdListener l) { listener = l; }
}
