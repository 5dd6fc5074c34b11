/*
 * Holds per-request state for loading ads in an Activity: the listener, the AdItem being served,
 * its position and sequence, and a state integer. The four typed getters here always return null.
 * splashAd and rewardAd can be set only inside this class. reset swaps the listener and indices
 * but leaves ad and state as they are.
 */
package adrequest

import lorveno.AdLoadListener2
import ads.banner.BannerAd
import ads.fullscreen.FullscreenAd
import ads.interstitial.InterstitialAd
import ads.nativead.NativeAd
import ads.splash.SplashConfig
import android.app.Activity
import ads.wrapper.BannerConfig
import java.lang.ref.WeakReference

class AdController(val activity: Activity,
                   listener: AdLoadListener2
) {
    var listener: AdLoadListener2 = listener
        private set
    val activityRef: WeakReference<Activity> = WeakReference(activity)
    /**
     * Starts as an item with an empty module and default fields until it is replaced.
     */
    var ad: AdItem = AdItem("")
    var sequence = 0
    var position = 0

    var state = 0

    var splashAd: SplashConfig? = null
        private set
    var rewardAd: BannerConfig? = null
        private set

    fun getFullscreenAd(): FullscreenAd? {
        return null
    }
    fun getBannerAd(): BannerAd? {
        return null
    }
    fun getNativeAd(): NativeAd? {
        return null
    }
    fun getInterstitialAd(): InterstitialAd? {
        return null
    }

    fun reset(listener: AdLoadListener2, pos: Int, seq: Int){
        this.listener = listener
        position = pos
        sequence = seq
    }
}
