/*
 * Requests one feed ad from TTAdSdk. load() builds an AdSlot for a single 640x320 image ad and a
 * fresh AdResult whose ecpm data already holds the ad id, then passes both to FeedAdListener.
 * FeedAdListener stores the first returned TTFeedAd in the result and reports onAdInfoReady, or
 * reports no fill or the SDK error.
 */
package ads.nativeloader

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adutil.AdLogger

class TikTokFeedLoader : AdLoader2 {
    class FeedAdListener(private val adId:String,private val listener: AdLoadListener2,private val adResult:AdResult,
                         private val adSdkParams:AdController):TTAdNative.FeedAdListener{
        override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {

            AdLogger.logger.debug("AdSdkApi", "[adId:$adId] -- TikTokFeedLoader.onFeedAdLoad")
            // Only ads[0] is used. A null or empty list is reported as no fill rather than as an
            // error.
            if (ads != null && ads.isNotEmpty()) {
                val ad = ads[0]
                adResult.setAdObject(ad)
                adResult.setAdParams(adSdkParams)
                adResult.setLoadTime(System.currentTimeMillis())
                listener.onAdInfoReady(adResult)
            } else {
                listener.onAdFailed(
                    AdSdkApi.ErrorCode.EC_AD_LOAD_NO_FILL,
                    "Load NoFill"
                )
            }
        }

        override fun onError(code: Int, message: String?) {

            AdLogger.logger.error("AdSdkApi", "[adId:$adId] -- TikTokFeedLoader.load onError--$code--$message")
            // The SDK error code is passed through unchanged, and a null message becomes an empty
            // string.
            listener.onAdFailed(code, message ?: "")
        }

    }
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Falls back to the application context when the activity reference is null or cleared.
        val context: Context = adSdkParams.activityRef?.get()
            ?: AdManager.appContext()
        // ad must be non-null or the !! throws; a null adId returns before any request is made.
        val adId = adSdkParams.ad!!.adId ?:return

        val ttAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        val adSlot = AdSlot.Builder()
            .setCodeId(adId)
            .setImageAcceptedSize(640, 320) //feed广告尺寸
            .setAdCount(1) //请求广告数量为1条
            .build()
        val adResult = AdResult()
        val ecpmData = adResult.ecpmData
        // The ad id is recorded before the request is made, unlike the MBridge loader, which takes
        // the placementId from its load callback.
        ecpmData.setAdId(adId)
        ttAdNative.loadFeedAd(adSlot,FeedAdListener(adId,listener,adResult, adSdkParams))
    }
}
