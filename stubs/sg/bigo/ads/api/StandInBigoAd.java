// Stand-in for Bigo Ads: what its ads share: the bid price, the interaction listener, showing over the activity.
package sg.bigo.ads.api;

import android.app.Activity;
import standin.AdStandIn;

public abstract class StandInBigoAd {
    private final double price;
    AdInteractionListener listener;

    StandInBigoAd(double price) { this.price = price; }
    public Bid getBid() { return () -> price; }
    public void destroy() {}

    void showOver(Activity activity, String label) {
        AdInteractionListener l = listener;
        if (!AdStandIn.show(activity, "Bigo " + label, () -> {
            l.onAdOpened();
            l.onAdImpression();
        }, this::closed)) l.onAdError(new AdError(1, "no activity"));
    }

    void closed() { listener.onAdClosed(); }
}
