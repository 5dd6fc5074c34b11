// Stand-in for Yandex Mobile Ads: rewarded ad loader.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import com.yandex.mobile.ads.common.StandInYandexLoader;

public class RewardedAdLoader extends StandInYandexLoader<RewardedAd> {
    /**
     * The context is ignored in this stub, unlike Yandex Mobile Ads, whose loader uses it to load
     * ads.
     */
    public RewardedAdLoader(Context context) {}
    public void setAdLoadListener(RewardedAdLoadListener l) { listen(l); }
    @Override protected RewardedAd create() { return new RewardedAd(); }
}
