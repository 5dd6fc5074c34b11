package events

/** Splash events on the bus: 2 hide the layer, 3 the splash has ended (data = cold start). */
class SplashEvent(val type: Int) {
    var isColdBoost = false
    val data: Boolean get() = isColdBoost
}
