// Stand-in for TradPlus: reward ad.
package com.tradplus.ads.open.reward;

import android.app.Activity;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.open.StandInTpAd;

public class TPReward extends StandInTpAd {
    private RewardAdListener l;

    public TPReward(Activity activity, String unit) { super(activity, unit); }
    public void setAdListener(RewardAdListener listener) { l = listener; }
    public void loadAd() { load(() -> l.onAdLoaded(info), l::onAdFailed); }

    public void showAd(Activity activity, String sceneId) {
        if (!show(activity, "reward", () -> {
            l.onAdImpression(info);
            l.onAdVideoStart(info);
        }, () -> {
            l.onAdVideoEnd(info);
            l.onAdReward(info);
            l.onAdClosed(info);
        })) l.onAdVideoError(info, new TPAdError(1, "no activity"));
    }
}
