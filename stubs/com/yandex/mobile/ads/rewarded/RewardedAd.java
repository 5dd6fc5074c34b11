// Stand-in for Yandex Mobile Ads: rewarded ad.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.StandInYandexAd;

public class RewardedAd extends StandInYandexAd<RewardedAdEventListener> {
    RewardedAd() { super("rewarded"); }
    @Override protected void beforeDismiss(RewardedAdEventListener e) { e.onRewarded(new Reward()); }
}
