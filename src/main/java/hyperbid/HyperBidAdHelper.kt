/*
 * Wraps one AdResult and uses the runtime type of its ad to show it as a splash, interstitial or
 * rewarded ad, or to return its banner or native view. Each method checks the type first, so a
 * call that does not match the ad throws IllegalStateException instead of failing on the cast.
 */
package hyperbid

import adresult.AdResult
import adwrapper.McNativeAdWrapper
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.mcsdk.banner.api.MCAdView
import com.mcsdk.interstitial.api.MCInterstitialAd
import com.mcsdk.reward.api.MCRewardedAd
import com.mcsdk.splash.api.MCAppOpenAd

/** Shows a loaded HyperBid (MC SDK) ad, or gives its view. */
class HyperBidAdHelper(private val resultBean: AdResult) {
    fun showSplash(activity: Activity, group: ViewGroup?) {
        // The container group may be null; it is passed straight to the SDK.
        check(resultBean.ad is MCAppOpenAd)
        (resultBean.ad as MCAppOpenAd).showAd(activity, group)
    }

    fun showInterstitial(activity: Activity) {
        check(resultBean.ad is MCInterstitialAd)
        (resultBean.ad as MCInterstitialAd).showAd(activity)
    }

    fun showReward(activity: Activity) {
        check(resultBean.ad is MCRewardedAd)
        (resultBean.ad as MCRewardedAd).showAd(activity)
    }

    fun getBannerView(): View {
        check(resultBean.ad is MCAdView)
        return resultBean.ad as MCAdView
    }

    fun getNativeView(): View {
        check(resultBean.ad is McNativeAdWrapper)
        // A native ad's view comes from its wrapper, not from the ad object itself.
        return (resultBean.ad as McNativeAdWrapper).view
    }
}
