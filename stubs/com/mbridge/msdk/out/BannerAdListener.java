// Stand-in for Mintegral (MBridge): banner events.
package com.mbridge.msdk.out;

public interface BannerAdListener {
    void closeFullScreen(MBridgeIds ids);
    void onClick(MBridgeIds ids);
    void onCloseBanner(MBridgeIds ids);
    void onLeaveApp(MBridgeIds ids);
    void onLoadFailed(MBridgeIds ids, String msg);
    void onLoadSuccessed(MBridgeIds ids);
    void onLogImpression(MBridgeIds ids);
    void showFullScreen(MBridgeIds ids);
}
