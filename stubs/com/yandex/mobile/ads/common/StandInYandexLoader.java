// Stand-in for Yandex Mobile Ads: what its loaders share: a load by ad unit answered to the load listener.
package com.yandex.mobile.ads.common;

import standin.AdStandIn;

public abstract class StandInYandexLoader<A> {
    public interface Listener<A> {
        void onAdLoaded(A ad);
        void onAdFailedToLoad(AdRequestError error);
    }

    private Listener<A> listener;
    protected void listen(Listener<A> l) { listener = l; }
    protected abstract A create();

    public void loadAd(AdRequestConfiguration config) {
        AdStandIn.load(config.adUnitId, price -> listener.onAdLoaded(create()), (code, msg) -> listener.onAdFailedToLoad(new AdRequestError(code, msg)));
    }
}
