// Stand-in for the MC SDK (HyperBid): revenue listener.
package com.mcsdk.core.api;

public interface MCAdRevenueListener { void onAdRevenuePaid(MCAdInfo info); }
