// Stand-in for Yandex Mobile Ads: interstitial ad load listener.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.StandInYandexLoader;

public interface InterstitialAdLoadListener extends StandInYandexLoader.Listener<InterstitialAd> {}
