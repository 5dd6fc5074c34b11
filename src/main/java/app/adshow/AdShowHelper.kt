/*
 * Shows the ad held in an AdResult on an activity, as either an interstitial or a rewarded ad.
 */
package app.adshow

import android.app.Activity
import adresult.AdResult
import com.my.target.ads.InterstitialAd
import com.my.target.ads.RewardedAd

class AdShowHelper(private val resultBean: AdResult) {

    fun showInterstitial(activity: Activity) {
        // check throws IllegalStateException when the ad is of the other type, before any cast is
        // made.
        check(resultBean.ad is InterstitialAd)
        (resultBean.ad as InterstitialAd).show(activity)
    }

    fun showRewarded(activity: Activity) {
        check(resultBean.ad is RewardedAd)
        (resultBean.ad as RewardedAd).show(activity)
    }

    // 空实现
    fun onActivity(activity: Activity) {}
}
