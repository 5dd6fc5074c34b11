/*
 * Each method checks that the wrapped AdResult's ad is the matching Bigo type, throwing
 * IllegalStateException otherwise, then shows it in the given activity.
 */
package bigo

import adresult.AdResult
import android.app.Activity
import sg.bigo.ads.api.BannerAd
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.SplashAd

/** Shows a loaded Bigo ad, or gives its banner. */
class BigoAdHelper(private val resultBean: AdResult) {
    fun showSplash(activity: Activity) {
        check(resultBean.ad is SplashAd)
        (resultBean.ad as SplashAd).show(activity)
    }

    /**
     * Shows nothing: the caller gets the banner ad object and handles its display.
     */
    fun getBannerAd(): BannerAd {
        check(resultBean.ad is BannerAd)
        return resultBean.ad as BannerAd
    }

    fun showInterstitial(activity: Activity) {
        check(resultBean.ad is InterstitialAd)
        (resultBean.ad as InterstitialAd).show(activity)
    }

    fun showReward(activity: Activity) {
        check(resultBean.ad is RewardVideoAd)
        (resultBean.ad as RewardVideoAd).show(activity)
    }
}
