// Stand-in for Mintegral's ROAS revenue reporting: an impression of another mediation.
package com.mbridge.msdk.out.reveue;

public class MBridgeRevenueParamsEntityForCustom {
    public final String attributionPlatform, uid;
    public boolean bidType;
    public String revenue, precision, currency, adType, mediationName, mediationUnitId, networkName;
    public MBridgeRevenueParamsEntityForCustom(String attributionPlatform, String uid) { this.attributionPlatform = attributionPlatform; this.uid = uid; }
    public void setBidType(boolean b) { bidType = b; }
    public void setRevenue(String s) { revenue = s; }
    public void setPrecision(String s) { precision = s; }
    public void setCurrency(String s) { currency = s; }
    public void setAdType(String s) { adType = s; }
    public void setMediationName(String s) { mediationName = s; }
    public void setMediationUnitId(String s) { mediationUnitId = s; }
    public void setNetworkName(String s) { networkName = s; }
}
