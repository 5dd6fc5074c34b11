package bidmachine

import adresult.AdResult
import android.app.Activity
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.rewarded.RewardedAd

/** Shows a loaded BidMachine ad; a splash is an interstitial on this network. */
class BidMachineAdHelper(private val resultBean: AdResult) {
    fun showSplash(activity: Activity) = showInterstitial(activity)

    fun showInterstitial(activity: Activity) {
        check(resultBean.ad is InterstitialAd)
        (resultBean.ad as InterstitialAd).show()
    }

    fun showReward(activity: Activity) {
        check(resultBean.ad is RewardedAd)
        (resultBean.ad as RewardedAd).show()
    }
}
