// Stand-in for Yandex Mobile Ads: rewarded ad events.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.StandInYandexEvents;

public interface RewardedAdEventListener extends StandInYandexEvents {
    void onRewarded(Reward reward);
}
