// Stand-in for Yandex Mobile Ads: what its full-screen ads share: the event listener and showing over the activity.
package com.yandex.mobile.ads.common;

import android.app.Activity;
import standin.AdStandIn;

public abstract class StandInYandexAd<E extends StandInYandexEvents> {
    private final String label;
    protected E events;

    protected StandInYandexAd(String label) { this.label = label; }
    public void setAdEventListener(E listener) { events = listener; }
    protected void beforeDismiss(E e) {}

    public void show(Activity activity) {
        E e = events;
        if (!AdStandIn.show(activity, "Yandex " + label, () -> {
            e.onAdShown();
            e.onAdImpression(new ImpressionData());
        }, () -> {
            beforeDismiss(e);
            e.onAdDismissed();
        })) e.onAdFailedToShow(new AdError());
    }
}
