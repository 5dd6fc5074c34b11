// Stand-in for Bigo Ads: splash ad request.
package sg.bigo.ads.api;

public class SplashAdRequest extends StandInBigoLoader.Request {
    SplashAdRequest(String slotId) { super(slotId); }

    public static class Builder {
        private String slotId;
        public Builder withSlotId(String id) { slotId = id; return this; }
        public SplashAdRequest build() { return new SplashAdRequest(slotId); }
    }
}
