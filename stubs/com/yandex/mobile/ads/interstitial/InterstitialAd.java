// Stand-in for Yandex Mobile Ads: interstitial ad.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.StandInYandexAd;

public class InterstitialAd extends StandInYandexAd<InterstitialAdEventListener> {
    InterstitialAd() { super("interstitial"); }
}
