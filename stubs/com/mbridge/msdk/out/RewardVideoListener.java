// Stand-in for Mintegral (MBridge): reward video events.
package com.mbridge.msdk.out;

public interface RewardVideoListener {
    void onLoadSuccess(MBridgeIds ids);
    void onVideoLoadSuccess(MBridgeIds ids);
    void onVideoLoadFail(MBridgeIds ids, String msg);
    void onAdShow(MBridgeIds ids);
    void onShowFail(MBridgeIds ids, String msg);
    void onVideoAdClicked(MBridgeIds ids);
    void onAdClose(MBridgeIds ids, RewardInfo info);
    void onVideoComplete(MBridgeIds ids);
    void onEndcardShow(MBridgeIds ids);
}
