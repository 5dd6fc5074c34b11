// Stand-in for Bigo Ads: what its loaders share: a load by slot id answered to the load listener.
package sg.bigo.ads.api;

import standin.AdStandIn;

public abstract class StandInBigoLoader<T, R extends StandInBigoLoader.Request> {
    public static class Request {
        String slotId;
        Request(String slotId) { this.slotId = slotId; }
    }

    private final AdLoadListener<T> listener;
    StandInBigoLoader(AdLoadListener<T> listener) { this.listener = listener; }
    abstract T create(double price);

    public void loadAd(R request) {
        AdStandIn.load(request.slotId, price -> listener.onAdLoaded(create(price)), (code, msg) -> listener.onError(new AdError(code, msg)));
    }
}
