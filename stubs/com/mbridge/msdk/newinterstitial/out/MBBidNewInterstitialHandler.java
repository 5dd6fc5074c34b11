// Stand-in for Mintegral (MBridge): interstitial handler.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.StandInMbAd;

public class MBBidNewInterstitialHandler extends StandInMbAd {
    private NewInterstitialListener l;

    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) { super(context, placementId, unitId); }
    public void setInterstitialVideoListener(NewInterstitialListener listener) { l = listener; }

    /**
     * Ignores the token; the real SDK loads the ad that bid won.
     */
    public void loadFromBid(String token) {
        loadUnit(() -> {
            l.onLoadCampaignSuccess(ids);
            l.onResourceLoadSuccess(ids);
        }, (code, msg) -> l.onResourceLoadFail(ids, msg));
    }

    public void showFromBid() {
        if (!showOver("interstitial", () -> l.onAdShow(ids), () -> {
            l.onVideoComplete(ids);
            l.onAdClose(ids, new RewardInfo(true));
        })) l.onShowFail(ids, "no activity");
    }
}
