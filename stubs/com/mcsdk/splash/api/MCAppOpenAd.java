// Stand-in for the MC SDK (HyperBid): app open ad.
package com.mcsdk.splash.api;

import android.app.Activity;
import android.view.ViewGroup;
import com.mcsdk.core.api.StandInMcAd;

public class MCAppOpenAd extends StandInMcAd {
    /**
     * Ignores the timeout; the real ad times out.
     */
    public MCAppOpenAd(Activity activity, String unit, int timeoutMillis) { super(unit); }
    public void setListener(MCAppOpenAdListener l) { listener = l; }
    public void showAd(Activity activity, ViewGroup container) { showOver(activity, "app open", () -> {}); }
}
