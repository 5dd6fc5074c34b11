package ads.banner

/** Type of the AdController slot of this name (never set yet). */
class BannerAd
