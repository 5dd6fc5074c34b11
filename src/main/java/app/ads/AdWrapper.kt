/*
 * Exposes the ad held in an AdResult as a banner view, or shows it as an interstitial or rewarded
 * video; each call uses check, so an ad of another type throws IllegalStateException.
 */
package app.ads

import adresult.AdResult
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.RewardedVideoAd

class AdWrapper(val resultBean: AdResult) {
    fun getAdView(): AdView {
        check(resultBean.ad is AdView)
        return resultBean.ad as AdView
    }

    fun showInterstitial() {
        check(resultBean.ad is InterstitialAd)
        (resultBean.ad as InterstitialAd).show()
    }

    fun showRewardedVideo() {
        check(resultBean.ad is RewardedVideoAd)
        (resultBean.ad as RewardedVideoAd).show()
    }
}
