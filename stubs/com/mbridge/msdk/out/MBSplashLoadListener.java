// Stand-in for Mintegral (MBridge): splash load events.
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {
    void isSupportZoomOut(MBridgeIds ids, boolean support);
    void onLoadFailed(MBridgeIds ids, String msg, int reqType);
    void onLoadSuccessed(MBridgeIds ids, int reqType);
}
