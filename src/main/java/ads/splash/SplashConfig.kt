package ads.splash

/** Type of the AdController slot of this name (never set yet). */
class SplashConfig
