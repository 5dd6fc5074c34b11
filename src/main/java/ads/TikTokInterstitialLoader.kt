/*
 * Loads a full-screen video ad through TTAdSdk and reports it as an interstitial. load builds a
 * slot from the ad id and gives TikTokVideoListener a single AdResult. On load, the listener
 * stores the ad, controller and time and attaches the interaction listener. Only then does it
 * report readiness, so show, click and close events all refer to the same AdResult.
 */
package ads

import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import lorveno.AdManager
import adresult.AdResult
import adutil.AdLogger

class TikTokInterstitialLoader : AdLoader2{

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Falls back to the application context when no live activity is held.
        val activity = adSdkParams.activityRef?.get()?:AdManager.getAppContext()
        val adId = adSdkParams.ad!!.adId ?: return
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = AdSlot.Builder()
            .setCodeId(adId)
            .build()
        val adResult = AdResult()
        val ecpmData = adResult.ecpmData
        // Set here and set again to the same value in the load callback.
        ecpmData.placementId = adId
        ttAdNative.loadFullScreenVideoAd(
            adSlot,
            TikTokVideoListener(adId,listener,adResult,adSdkParams)
                                        )
    }

    class TikTokVideoListener(private val adId: String,
                              private val listener: AdLoadListener2,
                              private val adResult : AdResult,
                              private val adSdkParams: AdController
                               ) : TTAdNative.FullScreenVideoAdListener{
        override fun onError(code: Int, message: String?) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- TikTokInterstitialAdLoader.onError")
            // A null message becomes an empty string.
            listener.onAdFailed(code,message?:"")
        }

        /**
         * ad may be null per the signature. It is stored as-is and onAdInfoReady is still called.
         */
        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- TikTokInterstitialAdLoader.onFullScreenVideoAdLoad")
            adResult.ad = ad
            adResult.adController = adSdkParams
            adResult.loadTime = System.currentTimeMillis()
            adResult.ecpmData.placementId = adId
            // Show (with its revenue), click and close of the ad go to the listener like the others'.
            ad?.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() { listener.onAdShown(adResult); listener.onRevenue(adResult.ecpmData, adResult) }
                override fun onAdVideoBarClick() = listener.onAdClicked(adResult)
                override fun onAdClose() = listener.onAdClosed(adResult)
            })
            // Called last, after the interaction listener is attached, so a show started from
            // onAdInfoReady is already tracked.
            listener.onAdInfoReady(adResult)
        }

        /**
         * Caching is not reported, and readiness is signalled on load only.
         */
        override fun onFullScreenVideoCached() {

        }
    }
}
