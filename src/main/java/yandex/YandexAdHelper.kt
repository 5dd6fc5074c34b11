/*
 * Shows an already loaded Yandex ad held in an AdResult, with one method per format. Each method
 * first checks that the stored ad has the expected type, so a mismatched call throws
 * IllegalStateException before the cast.
 */
package yandex

import adresult.AdResult
import android.app.Activity
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.rewarded.RewardedAd

/** Shows a loaded Yandex ad. */
class YandexAdHelper(private val resultBean: AdResult) {
    fun showSplash(activity: Activity) {
        check(resultBean.ad is AppOpenAd)
        (resultBean.ad as AppOpenAd).show(activity)
    }

    fun showInterstitial(activity: Activity) {
        check(resultBean.ad is InterstitialAd)
        (resultBean.ad as InterstitialAd).show(activity)
    }

    fun showReward(activity: Activity) {
        check(resultBean.ad is RewardedAd)
        (resultBean.ad as RewardedAd).show(activity)
    }
}
