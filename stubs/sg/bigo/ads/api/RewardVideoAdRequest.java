// Stand-in for Bigo Ads: reward video ad request.
package sg.bigo.ads.api;

public class RewardVideoAdRequest extends StandInBigoLoader.Request {
    RewardVideoAdRequest(String slotId) { super(slotId); }

    public static class Builder {
        private String slotId;
        public Builder withSlotId(String id) { slotId = id; return this; }
        public RewardVideoAdRequest build() { return new RewardVideoAdRequest(slotId); }
    }
}
