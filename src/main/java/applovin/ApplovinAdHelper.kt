/*
 * Each method checks that the wrapped AdResult's ad is the expected AppLovin MAX type, then shows
 * it or returns it as a view. check throws IllegalStateException on a mismatch, so calling the
 * wrong method for the loaded format fails before any cast.
 */
package applovin

import adresult.AdResult
import android.view.View
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdView

/** Shows a loaded AppLovin MAX ad, or gives its view. */
class ApplovinAdHelper(private val resultBean: AdResult) {
    fun showSplash() {
        check(resultBean.ad is MaxAppOpenAd)
        (resultBean.ad as MaxAppOpenAd).showAd()
    }

    fun showInterstitial() {
        check(resultBean.ad is MaxInterstitialAd)
        (resultBean.ad as MaxInterstitialAd).showAd()
    }

    fun showReward() {
        check(resultBean.ad is MaxRewardedAd)
        (resultBean.ad as MaxRewardedAd).showAd()
    }

    /**
     * Banner and native ad objects are Views themselves, so the ad is returned as it is, ready to
     * be added to a layout.
     */
    fun getBannerView(): View {
        check(resultBean.ad is MaxAdView)
        return resultBean.ad as MaxAdView
    }

    fun getNativeView(): View {
        check(resultBean.ad is MaxNativeAdView)
        return resultBean.ad as MaxNativeAdView
    }
}
