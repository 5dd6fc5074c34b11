/*
 * Loads an AppLovin MAX native ad into a view built from the shared binder and passes its events
 * to an AdLoadListener2. A cache in the companion keeps the last loaded MaxAd per ad id and is
 * shared by every instance of this class, so each new load for the same id destroys the ad it
 * replaces. On load the AdResult gets the view, the MaxAd, an eCPM figure and a timestamp. Revenue
 * callbacks later update the same EcpmData and report it again.
 */
package ads.nativeloader

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adresult.EcpmData
import ads.binders.NativeAdBinders
import adutil.AdLogger

class AppLovinManualNativeLoader : AdLoader2 {
    companion object Companion {
        /**
         * Keyed by ad id, it holds at most one ad per id and is written only from
         * onNativeAdLoaded.
         */
        val adCache: HashMap<String, MaxAd> = HashMap()

        private fun onRevenuePaid(
            adId: String,
            ecpmData: EcpmData,
            listener: AdLoadListener2,
            adResult: AdResult,
            ad: MaxAd
        ) {
            AdLogger.log(
                "AdSdkApi", "[adId:" + adId + "] -- AppLovinNativeManualLoader.onAdRevenuePaid" + ", adPlacement: " + ad.placement
                        + ", revenue: " + ad.revenue
                        + ", revenuePrecision: " + ad.revenuePrecision
            )
            // Ad revenue
            ecpmData.setRevenue(ad.revenue)
            // Reports the same EcpmData and AdResult on every paid event, with revenue overwritten
            // by the latest value.
            listener.onRevenue(ecpmData, adResult)
        }

    }

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        val context = adSdkParams.activityRef?.get() ?: AdManager.getAppContext()
        val adItem = adSdkParams.ad!!
        // A null ad id returns before any loader is created, without notifying the listener.
        val adId = adItem.adId ?: return
        val adResult = AdResult()
        val nativeAdViewBinder: MaxNativeAdViewBinder =
            NativeAdBinders.getNativeAdViewBinder()
        val ecpmData = EcpmData()

        // Load native ad
        val nativeAdLoader = MaxNativeAdLoader(adId, context)
        nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                // A null view ends the callback silently, so the listener hears of neither success
                // nor failure.
                if (nativeAdView == null) return
                AdLogger.log(
                    "AdSdkApi",
                    "[adId:" + adId + "] -- AppLovinNativeManualLoader.onAdLoaded" + "--" + "[placement_id:" + ad.networkPlacement + "]"
                )
                //销毁上一个广告的实例
                val cacheAd = adCache[adId]
                if (cacheAd != null) {
                    // The older ad is destroyed through this load's loader, even if another loader
                    // instance created it.
                    nativeAdLoader.destroy(cacheAd)
                }

                //缓存最新加载的广告
                adCache.put(adId, ad)

                ecpmData.setPlacementId(ad.networkPlacement)
                // Scales per-impression revenue by 1000, so 0.002 becomes an eCPM of 2.0.
                ecpmData.setEcpm(ad.revenue * 1000)
                adResult.setEcpmData(ecpmData)
                adResult.setAd(nativeAdView)
                adResult.setMaxAd(ad)
                adResult.setAdSdkParams(adSdkParams)
                adResult.setLoadTime(System.currentTimeMillis())
                listener.onAdInfoReady(adResult)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                AdLogger.log(
                    "AdSdkApi",
                    "[adId:$adId] -- AppLovinNativeManualLoader.onNativeAdLoadFailed"
                )
                // MaxError may carry a null message, so a fixed text is sent instead.
                listener.onAdFailed(error.code, error.message ?: "unknown error.")
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                AdLogger.log(
                    "AdSdkApi",
                    "[adId:$adId] -- AppLovinNativeManualLoader.onNativeAdClicked"
                )
                listener.onAdClicked(adResult)
            }
        })

        nativeAdLoader.setRevenueListener {
                ad -> onRevenuePaid(adId, ecpmData, listener, adResult, ad)
        }
        // The view is built here from the binder and context and passed in, and onNativeAdLoaded
        // then receives a view to store in the result.
        nativeAdLoader.loadAd(MaxNativeAdView(nativeAdViewBinder, context))
    }
}
