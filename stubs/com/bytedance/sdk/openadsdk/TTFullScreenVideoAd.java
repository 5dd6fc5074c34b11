// Stand-in for Pangle (TTAdSdk): full-screen video ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import standin.AdStandIn;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
    }

    private FullScreenVideoAdInteractionListener l;
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) { l = listener; }
    /**
     * Clicks never reach onAdVideoBarClick here, unlike Pangle.
     */
    public void showFullScreenVideoAd(Activity activity) { AdStandIn.show(activity, "Pangle full-screen video", l::onAdShow, l::onAdClose); }
}
