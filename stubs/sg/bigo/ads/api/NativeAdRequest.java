// Stand-in for Bigo Ads: native ad request.
package sg.bigo.ads.api;

public class NativeAdRequest extends StandInBigoLoader.Request {
    NativeAdRequest(String slotId) { super(slotId); }

    public static class Builder {
        private String slotId;
        public Builder withSlotId(String id) { slotId = id; return this; }
        public NativeAdRequest build() { return new NativeAdRequest(slotId); }
    }
}
