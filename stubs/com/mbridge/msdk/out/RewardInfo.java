// Stand-in for Mintegral (MBridge): how a full-screen ad was closed.
package com.mbridge.msdk.out;

public class RewardInfo {
    private final boolean completeView;
    public RewardInfo(boolean completeView) { this.completeView = completeView; }
    public boolean isCompleteView() { return completeView; }
}
