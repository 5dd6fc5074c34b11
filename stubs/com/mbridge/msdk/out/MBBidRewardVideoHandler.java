// Stand-in for Mintegral (MBridge): reward video handler.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends StandInMbAd {
    private RewardVideoListener l;

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) { super(context, placementId, unitId); }
    public void setRewardPlus(boolean plus) {}
    public void setRewardVideoListener(RewardVideoListener listener) { l = listener; }

    public void loadFromBid(String token) {
        loadUnit(() -> {
            l.onLoadSuccess(ids);
            l.onVideoLoadSuccess(ids);
        }, (code, msg) -> l.onVideoLoadFail(ids, msg));
    }

    public void showFromBid() {
        // Each close reports a full view; the real SDK does so only after a full watch.
        if (!showOver("reward video", () -> l.onAdShow(ids), () -> {
            l.onVideoComplete(ids);
            l.onAdClose(ids, new RewardInfo(true));
        })) l.onShowFail(ids, "no activity");
    }
}
