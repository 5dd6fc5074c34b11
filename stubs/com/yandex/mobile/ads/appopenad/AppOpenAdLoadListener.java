// Stand-in for Yandex Mobile Ads: app open ad load listener.
package com.yandex.mobile.ads.appopenad;

import com.yandex.mobile.ads.common.StandInYandexLoader;

public interface AppOpenAdLoadListener extends StandInYandexLoader.Listener<AppOpenAd> {}
