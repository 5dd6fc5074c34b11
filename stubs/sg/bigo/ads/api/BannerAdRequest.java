// Stand-in for Bigo Ads: banner ad request.
package sg.bigo.ads.api;

public class BannerAdRequest extends StandInBigoLoader.Request {
    BannerAdRequest(String slotId) { super(slotId); }

    public static class Builder {
        private String slotId;
        public Builder withSlotId(String id) { slotId = id; return this; }
        /**
         * Ignores the sizes, unlike Bigo, which requests them.
         */
        public Builder withAdSizes(AdSize... sizes) { return this; }
        public BannerAdRequest build() { return new BannerAdRequest(slotId); }
    }
}
