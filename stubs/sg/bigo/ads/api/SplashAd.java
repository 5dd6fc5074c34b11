// Stand-in for Bigo Ads: splash ad.
package sg.bigo.ads.api;

public class SplashAd extends StandInBigoAd {
    SplashAd(double price) { super(price); }
    public void setAdInteractionListener(SplashAdInteractionListener l) { listener = l; }
    public void show(android.app.Activity activity) { showOver(activity, "splash"); }
    @Override void closed() {
        ((SplashAdInteractionListener) listener).onAdSkipped();
        listener.onAdClosed();
    }
}
