// Stand-in for Mintegral (MBridge): splash handler; shows over the activity of the given container.
package com.mbridge.msdk.out;

import android.view.ViewGroup;

public class MBSplashHandler extends StandInMbAd {
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;

    public MBSplashHandler(String placementId, String unitId) { super(null, placementId, unitId); }
    public void setSplashLoadListener(MBSplashLoadListener l) { loadListener = l; }
    public void setSplashShowListener(MBSplashShowListener l) { showListener = l; }
    public void preLoad() { loadUnit(() -> loadListener.onLoadSuccessed(ids, 1), (code, msg) -> loadListener.onLoadFailed(ids, msg, 1)); }
    public void preLoadByToken(String token) { preLoad(); }
    public void show(ViewGroup group, String token) { show(group); }

    /**
     * No countdown ticks fire and the dismiss type is always 1, unlike the real splash.
     */
    public void show(ViewGroup group) {
        if (!standin.AdStandIn.show(group.getContext(), "Mintegral splash", () -> showListener.onShowSuccessed(ids), () -> showListener.onDismiss(ids, 1)))
            showListener.onShowFailed(ids, "no activity");
    }

    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
}
