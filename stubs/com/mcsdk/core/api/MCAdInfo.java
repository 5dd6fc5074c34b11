// Stand-in for the MC SDK (HyperBid): what is known of a loaded ad.
package com.mcsdk.core.api;

public class MCAdInfo {
    private final String placementId;
    private final double ecpm;
    public MCAdInfo(String placementId, double ecpm) { this.placementId = placementId; this.ecpm = ecpm; }
    public String getNetworkPlacementId() { return placementId; }
    public double getEcpm() { return ecpm; }
    public double getRevenue() { return ecpm / 1000; }
    public String getNetworkFirmName() { return "MC"; }
    public int getMediationId() { return 0; }
    public String getMediationPlacementId() { return placementId; }
    public String getCurrency() { return "USD"; }
    @Override public String toString() { return "MCAdInfo(" + placementId + ", " + ecpm + ")"; }
}
