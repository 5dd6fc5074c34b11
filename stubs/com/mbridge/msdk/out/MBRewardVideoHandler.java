// Stand-in for Mintegral (MBridge): reward video handler.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler extends StandInMbAd {
    private RewardVideoListener l;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) { super(context, placementId, unitId); }
    public void setRewardPlus(boolean plus) {}
    public void setRewardVideoListener(RewardVideoListener listener) { l = listener; }

    public void load() {
        loadUnit(() -> {
            l.onLoadSuccess(ids);
            l.onVideoLoadSuccess(ids);
        }, (code, msg) -> l.onVideoLoadFail(ids, msg));
    }

    public void show() {
        // Every close reports a full view, unlike the real SDK after a skip.
        if (!showOver("reward video", () -> l.onAdShow(ids), () -> {
            l.onVideoComplete(ids);
            l.onAdClose(ids, new RewardInfo(true));
        })) l.onShowFail(ids, "no activity");
    }
}
