package ads.fullscreen

/** Type of the AdController slot of this name (never set yet). */
class FullscreenAd
