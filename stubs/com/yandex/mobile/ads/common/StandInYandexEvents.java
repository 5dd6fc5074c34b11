// Stand-in for Yandex Mobile Ads: the events every full-screen ad reports.
package com.yandex.mobile.ads.common;

public interface StandInYandexEvents {
    void onAdShown();
    void onAdFailedToShow(AdError error);
    void onAdDismissed();
    void onAdClicked();
    void onAdImpression(ImpressionData data);
}
