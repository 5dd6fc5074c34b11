// Stand-in for Pangle (TTAdSdk): app open ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import standin.AdStandIn;

public class TTAppOpenAd {
    public interface AppOpenAdInteractionListener {
        void onAdShow();
        void onAdClicked();
        void onAdSkip();
        void onAdCountdownToZero();
    }

    private AppOpenAdInteractionListener l;
    public void setOpenAdInteractionListener(AppOpenAdInteractionListener listener) { l = listener; }
    /**
     * The end is reported as onAdSkip; onAdCountdownToZero and onAdClicked never fire, unlike
     * Pangle.
     */
    public void showAppOpenAd(Activity activity) { AdStandIn.show(activity, "Pangle app open", l::onAdShow, l::onAdSkip); }
}
