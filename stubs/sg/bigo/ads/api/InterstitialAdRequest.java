// Stand-in for Bigo Ads: interstitial ad request.
package sg.bigo.ads.api;

public class InterstitialAdRequest extends StandInBigoLoader.Request {
    InterstitialAdRequest(String slotId) { super(slotId); }

    public static class Builder {
        private String slotId;
        public Builder withSlotId(String id) { slotId = id; return this; }
        public InterstitialAdRequest build() { return new InterstitialAdRequest(slotId); }
    }
}
