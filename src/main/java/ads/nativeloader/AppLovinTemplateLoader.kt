/*
 * Loads an AppLovin MAX native ad without supplying a view and passes its events to an
 * AdLoadListener2. Its own per-id cache, separate from the manual loader's, keeps the last MaxAd
 * for each ad id across all instances, so a new load destroys the previous ad. On load the
 * AdResult receives the returned view, the MaxAd, an eCPM derived from revenue and a timestamp.
 * Revenue callbacks then update the shared EcpmData and report again.
 */
package ads.nativeloader

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adresult.EcpmData
import adutil.AdLogger

class AppLovinTemplateLoader : AdLoader2 {
    companion object Companion {
        val adCache: HashMap<String, MaxAd> = HashMap()

        private fun onRevenuePaid(
            adId: String,
            ecpmData: EcpmData,
            listener: AdLoadListener2,
            adResult: AdResult,
            ad: MaxAd
        ) {
            AdLogger.log(
                "AdSdkApi", "[adId:" + adId + "] -- AppLovinNativeTemplateLoader.onAdRevenuePaid" + ", adPlacement: " + ad.placement
                        + ", revenue: " + ad.revenue
                        + ", revenuePrecision: " + ad.revenuePrecision
            )
            // Ad revenue
            ecpmData.setRevenue(ad.revenue)
            // Reports the same EcpmData and AdResult each time revenue is paid, with revenue
            // overwritten by the latest value.
            listener.onRevenue(ecpmData, adResult)
        }

    }

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        val context = adSdkParams.activityRef?.get() ?: AdManager.getAppContext()
        val adItem = adSdkParams.ad!!
        // A null ad id returns before any loader exists, so the listener is never called.
        val adId = adItem.adId ?: return
        val adResult = AdResult()
        val ecpmData = EcpmData()

        // Load native ad
        val nativeAdLoader = MaxNativeAdLoader(adId, context)
        nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                // Returns without notifying the listener when no view is supplied.
                if (nativeAdView == null) return
                AdLogger.log(
                    "AdSdkApi",
                    "[adId:" + adId + "] -- AppLovinNativeTemplateLoader.onAdLoaded" + "--" + "[placement_id:" + ad.networkPlacement + "]"
                )
                //销毁上一个广告的实例
                val cacheAd = adCache[adId]
                if (cacheAd != null) {
                    // Frees the ad previously cached for this id before replacing it.
                    nativeAdLoader.destroy(cacheAd)
                }

                //缓存最新加载的广告
                adCache.put(adId, ad)

                ecpmData.setPlacementId(ad.networkPlacement)
                // For example, revenue of 0.0015 gives an eCPM of 1.5.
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
                    "[adId:$adId] -- AppLovinNativeTemplateLoader.onNativeAdLoadFailed"
                )
                listener.onAdFailed(error.code, error.message ?: "unknown error.")
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                AdLogger.log(
                    "AdSdkApi",
                    "[adId:$adId] -- AppLovinNativeTemplateLoader.onNativeAdClicked"
                )
                listener.onAdClicked(adResult)
            }
        })

        nativeAdLoader.setRevenueListener {
                ad -> onRevenuePaid(adId, ecpmData, listener, adResult, ad)
        }
        // No view is passed here; the view stored in the result is the one handed to
        // onNativeAdLoaded.
        nativeAdLoader.loadAd()
    }
}
