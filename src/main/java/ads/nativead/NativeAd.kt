package ads.nativead

/** Type of the AdController slot of this name (never set yet). */
class NativeAd
