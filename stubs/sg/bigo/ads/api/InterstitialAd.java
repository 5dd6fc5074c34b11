// Stand-in for Bigo Ads: interstitial ad.
package sg.bigo.ads.api;

public class InterstitialAd extends StandInBigoAd {
    InterstitialAd(double price) { super(price); }
    public void setAdInteractionListener(AdInteractionListener l) { listener = l; }
    public AdInteractionListener getAdInteractionListener() { return listener; }
    public void show(android.app.Activity activity) { showOver(activity, "interstitial"); }
}
