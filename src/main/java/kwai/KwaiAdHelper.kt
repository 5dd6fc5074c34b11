/*
 * Shows the wrapped AdResult as a Kwai interstitial or rewarded ad. Each method checks the ad's
 * type first, so a mismatched call throws IllegalStateException.
 */
package kwai

import adresult.AdResult
import android.app.Activity
import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAd
import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAd

/** Shows a loaded Kwai ad. */
class KwaiAdHelper(private val resultBean: AdResult) {
    fun showInterstitial(activity: Activity) {
        check(resultBean.ad is IKwaiInterstitialAd)
        (resultBean.ad as IKwaiInterstitialAd).show(activity)
    }

    fun showReward(activity: Activity) {
        check(resultBean.ad is IKwaiRewardAd)
        (resultBean.ad as IKwaiRewardAd).show(activity)
    }
}
