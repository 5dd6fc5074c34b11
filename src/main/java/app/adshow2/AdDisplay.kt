/*
 * Wraps one AdResult and shows its TradPlus ad object through the call for the matching format.
 */
package app.adshow2

import android.app.Activity
import com.tradplus.ads.open.interstitial.TPInterstitial
import com.tradplus.ads.open.reward.TPReward
import com.tradplus.ads.open.splash.TPSplash
import adresult.AdResult

class AdDisplay(resultBean: AdResult) {
    val adInfo: AdResult = resultBean

    fun showInterstitial(activity: Activity) {
        // check throws IllegalStateException if adObject is not a TPInterstitial, so a wrong
        // format fails before the cast; reward and splash work the same way.
        check(adInfo.adObject is TPInterstitial)
        (adInfo.adObject as TPInterstitial).showAd(activity, null)
    }

    fun showReward(activity: Activity) {
        check(adInfo.adObject is TPReward)
        (adInfo.adObject as TPReward).showAd(activity, null)
    }

    fun showSplash(activity: Activity) {
        check(adInfo.adObject is TPSplash)
        (adInfo.adObject as TPSplash).showAd()
    }
}
