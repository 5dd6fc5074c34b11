// Stand-in for Yandex Mobile Ads: interstitial ad events.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.StandInYandexEvents;

public interface InterstitialAdEventListener extends StandInYandexEvents {
}
