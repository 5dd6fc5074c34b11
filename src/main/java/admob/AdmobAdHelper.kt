/*
 * Shows a loaded AdMob ad held in an AdResult or returns its banner view. Each method checks the
 * stored object's type before casting, and the rewarded formats pass a callback that reports the
 * earned reward through the result's controller listener.
 */
package admob

import adresult.AdResult
import android.app.Activity
import android.view.View
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

/** Shows a loaded AdMob ad; the reward, given at show time, goes to the ad's listener. */
class AdmobAdHelper(private val resultBean: AdResult) {
    fun showSplash(activity: Activity) {
        check(resultBean.ad is AppOpenAd)
        (resultBean.ad as AppOpenAd).show(activity)
    }

    fun getBannerView(): View {
        check(resultBean.ad is AdView)
        return resultBean.ad as AdView
    }

    fun showInterstitial(activity: Activity) {
        check(resultBean.ad is InterstitialAd)
        (resultBean.ad as InterstitialAd).show(activity)
    }

    fun showReward(activity: Activity) {
        check(resultBean.ad is RewardedAd)
        (resultBean.ad as RewardedAd).show(activity) { rewarded() }
    }

    fun showInterstitialReward(activity: Activity) {
        check(resultBean.ad is RewardedInterstitialAd)
        (resultBean.ad as RewardedInterstitialAd).show(activity) { rewarded() }
    }

    /**
     * Reports a verified reward for this result; a null controller or listener means no report is
     * made.
     */
    private fun rewarded() {
        resultBean.controller?.listener?.onRewardVerify(true, resultBean)
    }
}
