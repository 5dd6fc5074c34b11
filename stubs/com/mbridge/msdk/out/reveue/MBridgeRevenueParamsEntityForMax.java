// Stand-in for Mintegral's ROAS revenue reporting: a MAX impression.
package com.mbridge.msdk.out.reveue;

public class MBridgeRevenueParamsEntityForMax {
    public final String attributionPlatform, uid;
    public String adUnitId, waterfall, precision;
    public Double revenue;
    public MBridgeRevenueParamsEntityForMax(String attributionPlatform, String uid) { this.attributionPlatform = attributionPlatform; this.uid = uid; }
    public void setMaxAdInfo(String adUnitId, String waterfall) { this.adUnitId = adUnitId; this.waterfall = waterfall; }
    public void setMaxRevenueInfo(String precision, Double revenue) { this.precision = precision; this.revenue = revenue; }
}
