// Stand-in for Bigo Ads: reward video ad loader.
package sg.bigo.ads.api;

public class RewardVideoAdLoader extends StandInBigoLoader<RewardVideoAd, RewardVideoAdRequest> {
    private RewardVideoAdLoader(AdLoadListener<RewardVideoAd> l) { super(l); }
    /**
     * Ads here hold only a locally set price; Bigo Ads fetches real ads online.
     */
    @Override RewardVideoAd create(double price) { return new RewardVideoAd(price); }

    public static class Builder {
        private AdLoadListener<RewardVideoAd> listener;
        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> l) { listener = l; return this; }
        public RewardVideoAdLoader build() { return new RewardVideoAdLoader(listener); }
    }
}
