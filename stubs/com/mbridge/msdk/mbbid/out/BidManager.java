// Stand-in for Mintegral (MBridge): header bidding for one unit: the answer carries a token and the unit's price.
package com.mbridge.msdk.mbbid.out;

import standin.AdStandIn;

public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) { this.unitId = unitId; }
    public BidManager(SplashBidRequestParams p) { unitId = p.unitId; }
    public BidManager(BannerBidRequestParams p) { unitId = p.unitId; }
    public void setBidListener(BidListennning l) { listener = l; }

    public void bid() {
        AdStandIn.load(unitId, price -> listener.onSuccessed(new BidResponsed("token-" + unitId, String.valueOf(price))), (code, msg) -> listener.onFailed(msg));
    }
}
