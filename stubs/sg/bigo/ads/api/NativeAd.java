// Stand-in for Bigo Ads: native ad.
package sg.bigo.ads.api;

public class NativeAd extends StandInBigoAd {
    NativeAd(double price) { super(price); }
    public void setAdInteractionListener(AdInteractionListener l) { listener = l; }

}
