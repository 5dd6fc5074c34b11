// Stand-in for Yandex Mobile Ads: app open ad.
package com.yandex.mobile.ads.appopenad;

import com.yandex.mobile.ads.common.StandInYandexAd;

public class AppOpenAd extends StandInYandexAd<AppOpenAdEventListener> {
    AppOpenAd() { super("app open"); }
}
