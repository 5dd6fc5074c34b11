// Stand-in for Mintegral (MBridge): banner bid request.
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams {
    final String unitId;
    public BannerBidRequestParams(String placementId, String unitId, int width, int height) { this.unitId = unitId; }
}
