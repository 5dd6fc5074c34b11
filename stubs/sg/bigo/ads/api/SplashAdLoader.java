// Stand-in for Bigo Ads: splash ad loader.
package sg.bigo.ads.api;

public class SplashAdLoader extends StandInBigoLoader<SplashAd, SplashAdRequest> {
    private SplashAdLoader(AdLoadListener<SplashAd> l) { super(l); }
    /**
     * Ads here hold only a locally set price; Bigo Ads fetches real ads online.
     */
    @Override SplashAd create(double price) { return new SplashAd(price); }

    public static class Builder {
        private AdLoadListener<SplashAd> listener;
        public Builder withAdLoadListener(AdLoadListener<SplashAd> l) { listener = l; return this; }
        public SplashAdLoader build() { return new SplashAdLoader(listener); }
    }
}
