// Stand-in for Bigo Ads: banner ad loader.
package sg.bigo.ads.api;

public class BannerAdLoader extends StandInBigoLoader<BannerAd, BannerAdRequest> {
    private BannerAdLoader(AdLoadListener<BannerAd> l) { super(l); }
    /**
     * Ads here hold only a locally set price; Bigo Ads fetches real ads online.
     */
    @Override BannerAd create(double price) { return new BannerAd(price); }

    public static class Builder {
        private AdLoadListener<BannerAd> listener;
        public Builder withAdLoadListener(AdLoadListener<BannerAd> l) { listener = l; return this; }
        public BannerAdLoader build() { return new BannerAdLoader(listener); }
    }
}
