// Stand-in for Yandex Mobile Ads: rewarded ad load listener.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.StandInYandexLoader;

public interface RewardedAdLoadListener extends StandInYandexLoader.Listener<RewardedAd> {}
