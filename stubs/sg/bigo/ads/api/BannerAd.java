// Stand-in for Bigo Ads: banner ad.
package sg.bigo.ads.api;

public class BannerAd extends StandInBigoAd {
    BannerAd(double price) { super(price); }
    public void setAdInteractionListener(AdInteractionListener l) { listener = l; }
    private android.view.View view;

    /** A plain view naming the banner; an impression when it is attached. */
    public android.view.View adView() {
        if (view == null) {
            view = standin.AdStandIn.view(standin.AdStandIn.app(), "Bigo banner");
            view.addOnAttachStateChangeListener(new android.view.View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(android.view.View v) { listener.onAdImpression(); }
                public void onViewDetachedFromWindow(android.view.View v) {}
            });
        }
        return view;
    }
}
