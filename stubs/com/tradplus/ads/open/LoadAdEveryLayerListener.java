// Stand-in for TradPlus: per-layer load listener (nothing is called on it).
package com.tradplus.ads.open;

public interface LoadAdEveryLayerListener {}
