// Stand-in for AppLovin MAX: revenue listener.
package com.applovin.mediation;

public interface MaxAdRevenueListener { void onAdRevenuePaid(MaxAd ad); }
