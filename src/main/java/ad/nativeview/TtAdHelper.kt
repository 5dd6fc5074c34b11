/*
 * Shows a loaded Pangle ad through the SDK object stored in an AdResult, or hands back its view.
 * Each method first checks that the stored object has the type it needs, then casts and calls the
 * SDK.
 */
package ad.nativeview

import adresult.AdResult
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAppOpenAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/** Shows a loaded Pangle ad, or builds its view (a feed ad as a large-image row). */
class TtAdHelper(private val resultBean: AdResult) {
    fun showSplash(activity: Activity) {
        // check throws IllegalStateException when the result holds another ad type, for example a
        // reward ad passed here.
        check(resultBean.ad is TTAppOpenAd)
        (resultBean.ad as TTAppOpenAd).showAppOpenAd(activity)
    }

    fun showInterstitial(activity: Activity) {
        check(resultBean.ad is TTFullScreenVideoAd)
        (resultBean.ad as TTFullScreenVideoAd).showFullScreenVideoAd(activity)
    }

    fun showReward(activity: Activity) {
        check(resultBean.ad is TTRewardVideoAd)
        (resultBean.ad as TTRewardVideoAd).showRewardVideoAd(activity)
    }

    fun getNativeView(activity: Activity, group: ViewGroup): View? {
        // Unlike the other methods, a non-feed ad yields null here instead of throwing.
        val ad = resultBean.ad as? TTFeedAd ?: return null
        return TTNativeViewControl(activity, resultBean).createLargeView(null, group, ad)
    }

    fun getBannerView(): View {
        check(resultBean.ad is TTNativeExpressAd)
        return (resultBean.ad as TTNativeExpressAd).expressAdView
    }
}
