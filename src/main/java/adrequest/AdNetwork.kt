package adrequest

/** Ad networks; code is the "ad_source" number of the placement config. */
enum class AdNetwork(val code: Int) {
    ADMOB(1), APPLOVIN(2), TTAD(3), FBAD(4), MBAD(5), KWAIAD(6), BIGOAD(7), MBBidAd(8),
    MYTARGET(9), YANDEX(10), TRADPLUS(11), BIDMACHINE(12), HYPERBID(13)
}

/** Ad formats; code is the "ad_type" number of the placement config. */
enum class AdFormat(val code: Int) {
    SPLASH(1), BANNER(2), NATIVE(3), NATIVE_TEMPLATE(4), INTERSTITIAL(5), REWARD(6), INTERSTITIAL_REWARD(7)
}
