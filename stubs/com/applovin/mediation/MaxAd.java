// Stand-in for AppLovin MAX: a loaded ad.
package com.applovin.mediation;

public interface MaxAd {
    String getPlacement();
    double getRevenue();
    String getRevenuePrecision();
    String getNetworkPlacement();
    String getNetworkName();
    default Object getWaterfall() { return null; }
}
