// Stand-in for TradPlus: what is known of a loaded ad.
package com.tradplus.ads.base.bean;

public class TPAdInfo {}
