package adresult;

import com.google.android.gms.ads.AdValue;

/**
 * Price of one ad. The placement id, the eCPM and the per-impression revenue are each written
 * under several names by the loaders; each group is one field.
 */
public class EcpmData {
    private String placementId;
    private double ecpm;
    private double revenue;
    private AdValue adValue;

    public String getPlacementId() { return placementId; }
    public void setPlacementId(String id) { placementId = id; }
    public String getAdId() { return placementId; }
    public void setAdId(String id) { placementId = id; }
    public String getUnitId() { return placementId; }
    public void setUnitId(String id) { placementId = id; }
    public void setAdUnitId(String id) { placementId = id; }

    public double getEcpm() { return ecpm; }
    public void setEcpm(double e) { ecpm = e; }
    public double getPrice() { return ecpm; }
    public void setPrice(double e) { ecpm = e; }
    public void setRevenueMilli(double e) { ecpm = e; }

    public double getRevenue() { return revenue; }
    public void setRevenue(double r) { revenue = r; }
    public double getCpm() { return revenue; }
    public void setCpm(double r) { revenue = r; }
    public double getValue() { return revenue; }
    public double getWorth() { return revenue; }

    public AdValue getAdValue() { return adValue; }
    public void setAdValue(AdValue v) { adValue = v; }
}
