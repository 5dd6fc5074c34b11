// Stand-in for Mintegral (MBridge): the ids of one ad.
package com.mbridge.msdk.out;

public class MBridgeIds {
    private final String placementId;
    private final String unitId;
    private String bidToken;
    public MBridgeIds(String placementId, String unitId) { this.placementId = placementId; this.unitId = unitId; }
    public String getPlacementId() { return placementId; }
    public String getUnitId() { return unitId; }
    public String getBidToken() { return bidToken; }
    public void setBidToken(String token) { bidToken = token; }
}
