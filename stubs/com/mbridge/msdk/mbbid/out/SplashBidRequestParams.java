// Stand-in for Mintegral (MBridge): splash bid request.
package com.mbridge.msdk.mbbid.out;

public class SplashBidRequestParams {
    final String unitId;
    public SplashBidRequestParams(String placementId, String unitId) { this.unitId = unitId; }
}
