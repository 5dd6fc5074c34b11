/*
 * Loads a Facebook native ad and passes one NativeAdListener to its load config. That listener
 * reports load, error, click and impression to AdLoadListener2, using one AdResult. The NativeAd
 * is created in load and captured by the listener, so result.ad is that object and not the Ad
 * handed to each callback.
 */
package ads.nativeloader

import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import adresult.AdResult
import adutil.AdLogger

class FacebookNativeLoader : AdLoader2 {
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        val context = adSdkParams.activityRef?.get() ?: AdManager.currentContext()
        // A null ad throws because of !!. A missing adId returns without calling the listener.
        val adId = adSdkParams.ad!!.adId ?: return
        val result = AdResult()
        val ad = NativeAd(context, adId)
        val adLoadListener = FacebookLoadListener(adId, listener, result, ad, adSdkParams)
        val config = ad.buildLoadAdConfig().withAdListener(adLoadListener).build()
        ad.loadAd(config)
    }

    private class FacebookLoadListener(private val adId: String?, private val listener: AdLoadListener2, private val result: AdResult, private val ad: NativeAd, private val adSdkParams: AdController) : NativeAdListener {
        /**
         * Media download completion is ignored; only onAdLoaded reports readiness.
         */
        override fun onMediaDownloaded(facebookAd: Ad) {
        }

        override fun onAdLoaded(facebookAd: Ad) {
            AdLogger.d("AdSdkApi", "[adId:$adId] -- FacebookNativeAdLoader.onAdLoaded")
            // result.ad is set from the captured NativeAd, and the callback's facebookAd argument
            // is not used.
            result.ad = ad
            result.controller = adSdkParams
            result.loadTime = System.currentTimeMillis()
            // No price or revenue is set, so the ecpm stays empty apart from the placement id.
            result.ecpm.setPlacementId(adId)
            listener.onAdInfoReady(result)
        }

        override fun onError(facebookAd: Ad, adError: AdError) {
            // 广告加载出错时的回调方法
            AdLogger.d(
                "AdSdkApi",
                "[adId:" + adId + "] -- FacebookNativeAdLoader.onAdFailedToLoad" + adError.errorCode + "---" + adError.errorMessage
            )
            // Facebook's error code and message are passed on unchanged.
            listener.onAdFailed(adError.errorCode, adError.errorMessage)
        }

        override fun onAdClicked(facebookAd: Ad) {
            AdLogger.d("AdSdkApi", "[adId:$adId] -- FacebookNativeAdLoader.onAdClicked")
            listener.onAdClicked(result)
        }

        override fun onLoggingImpression(facebookAd: Ad) {
            AdLogger.d("AdSdkApi", "[adId:$adId] -- FacebookNativeAdLoader.onLoggingImpression")
            listener.onAdImpression(result)
            // Revenue is reported on each impression, with ecpm holding only the placement id.
            listener.onRevenue(result.ecpm, result)
        }
    }
}
