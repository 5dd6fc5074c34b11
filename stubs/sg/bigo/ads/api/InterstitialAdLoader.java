// Stand-in for Bigo Ads: interstitial ad loader.
package sg.bigo.ads.api;

public class InterstitialAdLoader extends StandInBigoLoader<InterstitialAd, InterstitialAdRequest> {
    private InterstitialAdLoader(AdLoadListener<InterstitialAd> l) { super(l); }
    /**
     * Ads here hold only a locally set price; Bigo Ads fetches real ads online.
     */
    @Override InterstitialAd create(double price) { return new InterstitialAd(price); }

    public static class Builder {
        private AdLoadListener<InterstitialAd> listener;
        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> l) { listener = l; return this; }
        public InterstitialAdLoader build() { return new InterstitialAdLoader(listener); }
    }
}
