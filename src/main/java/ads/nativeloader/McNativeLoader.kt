/*
 * Loads a native ad through MCNativeAdLoader and stores a McNativeAdWrapper, holding the view, the
 * info and the loader, as result.ad. Two listeners share one AdResult. McNativeListener handles
 * load, failure, click, hide and display, while McRevenueListener handles paid revenue. Load,
 * display and revenue callbacks each rewrite adInfo, loadTime and the ecpm fields from the
 * MCAdInfo they receive before reporting. As a result, the result holds the values of whichever of
 * these callbacks ran last.
 */
package ads.nativeloader

import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import com.mcsdk.core.api.MCAdInfo
import com.mcsdk.core.api.MCError
import com.mcsdk.core.api.MCAdRevenueListener
import com.mcsdk.core.api.MCNativeAdView
import com.mcsdk.nativead.api.MCNativeAdListener
import com.mcsdk.nativead.api.MCNativeAdLoader
import adresult.AdResult
import adwrapper.McNativeAdWrapper
import adutil.AdLogger

class McNativeLoader : AdLoader2 {
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // The !! calls throw when there is no activityRef or when its activity has been collected.
        val activity = adSdkParams.activityRef!!.get()!!
        val adId = adSdkParams.ad!!.adId ?: return
        val result = AdResult()
        val nativeAdLoader = MCNativeAdLoader(activity, adId)
        nativeAdLoader.setNativeAdListener(
            McNativeListener(
                adId, listener,
                result, nativeAdLoader, adSdkParams
            )
        )
        // Both listeners are set before loadAd, so every callback from this load writes into the
        // same result.
        nativeAdLoader.setRevenueListener(McRevenueListener(listener, result, adSdkParams))
        nativeAdLoader.loadAd()
    }

    private class McNativeListener(
        private val adId: String,
        private val listener: AdLoadListener2,
        private val result: AdResult,
        private val nativeAdLoader: MCNativeAdLoader,
        private val adSdkParams: AdController
    ) : MCNativeAdListener {

        override fun onAdLoaded(nativeAdView: MCNativeAdView, mcAdInfo: MCAdInfo) {
            AdLogger.d("AdSdkApi", "[adId:$adId] -- HyperBidNativeLoader.onAdLoaded")
            result.ad = McNativeAdWrapper(nativeAdView, mcAdInfo, nativeAdLoader)
            result.adInfo = mcAdInfo
            result.controller = adSdkParams
            result.loadTime = System.currentTimeMillis()
            // Price and revenue are copied directly from MCAdInfo, with no division by 1000 as in
            // the Bigo loader.
            result.ecpm.setPlacementId(mcAdInfo.networkPlacementId)
            result.ecpm.setPrice(mcAdInfo.ecpm)
            result.ecpm.setRevenue(mcAdInfo.revenue)
            listener.onAdInfoReady(result)
        }

        override fun onAdLoadFailed(mcError: MCError) {
            // 广告加载出错时的回调方法
            AdLogger.d(
                "AdSdkApi",
                "[adId:" + adId + "] -- HyperBidNativeLoader.onAdLoadFailed"
                        + " code=" + mcError.code + " msg=" + mcError.message
            )
            // The MCError code and message are passed on unchanged.
            listener.onAdFailed(mcError.code, mcError.message)
        }

        override fun onAdClicked(mcAdInfo: MCAdInfo) {
            AdLogger.d("AdSdkApi", "[adId:" + adId + "] -- HyperBidNativeLoader.onAdClicked")
            listener.onAdClicked(result)
        }

        /**
         * Hiding the ad is reported to the listener as a close.
         */
        override fun onAdHidden(mcAdInfo: MCAdInfo) {
            AdLogger.d("AdSdkApi", "[adId:$adId] -- HyperBidNativeLoader.onAdHidden")
            listener.onAdClosed(result)
        }

        override fun onAdDisplayed(mcAdInfo: MCAdInfo) {
            AdLogger.d("AdSdkApi", "[adId:" + adId + "] -- HyperBidNativeLoader.onAdDisplayed")
            result.adInfo = mcAdInfo
            result.controller = adSdkParams
            // loadTime is overwritten with the display time, so after an impression it no longer
            // holds the time the ad loaded.
            result.loadTime = System.currentTimeMillis()
            result.ecpm.setPlacementId(mcAdInfo.networkPlacementId)
            result.ecpm.setPrice(mcAdInfo.ecpm)
            result.ecpm.setRevenue(mcAdInfo.revenue)
            listener.onAdImpression(result)
        }
    }

    /**
     * Unlike McNativeListener, this class is public, and it needs no adId because it does no
     * logging.
     */
    class McRevenueListener(
        private val listener: AdLoadListener2,
        private val result: AdResult,
        private val adSdkParams: AdController
    ) :
        MCAdRevenueListener {
        /**
         * This refreshes the same result fields as onAdDisplayed and then sends onRevenue with the
         * updated ecpm.
         */
        override fun onAdRevenuePaid(mcAdInfo: MCAdInfo) {
            result.adInfo = mcAdInfo
            result.controller = this.adSdkParams
            result.loadTime = System.currentTimeMillis()
            result.ecpm.setPlacementId(mcAdInfo.networkPlacementId)
            result.ecpm.setPrice(mcAdInfo.ecpm)
            result.ecpm.setRevenue(mcAdInfo.revenue)
            listener.onRevenue(result.ecpm, result)
        }
    }
}
