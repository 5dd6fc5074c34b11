// Stand-in for Bigo Ads: native ad loader.
package sg.bigo.ads.api;

public class NativeAdLoader extends StandInBigoLoader<NativeAd, NativeAdRequest> {
    private NativeAdLoader(AdLoadListener<NativeAd> l) { super(l); }
    /**
     * Ads here hold only a locally set price; Bigo Ads fetches real ads online.
     */
    @Override NativeAd create(double price) { return new NativeAd(price); }

    public static class Builder {
        private AdLoadListener<NativeAd> listener;
        public Builder withAdLoadListener(AdLoadListener<NativeAd> l) { listener = l; return this; }
        public NativeAdLoader build() { return new NativeAdLoader(listener); }
    }
}
