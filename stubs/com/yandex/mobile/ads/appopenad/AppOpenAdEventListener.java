// Stand-in for Yandex Mobile Ads: app open ad events.
package com.yandex.mobile.ads.appopenad;

import com.yandex.mobile.ads.common.StandInYandexEvents;

public interface AppOpenAdEventListener extends StandInYandexEvents {
}
