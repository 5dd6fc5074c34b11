package app.adinfo

/**
 * The splash and interstitial module ids that AdFrequencyLimiter picks. The game's ad manager
 * (adinfo.AdManager, with the app's core) holds the same two; this stands for it until then.
 */
object AdManager {
    var splashId = 1001
    var interstitialId = 1002
}
