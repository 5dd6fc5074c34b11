package ads.interstitial

/** Type of the AdController slot of this name (never set yet). */
class InterstitialAd
