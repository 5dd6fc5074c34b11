/*
 * Loads a Bigo native ad for the controller's slot id and turns Bigo's load and interaction
 * callbacks into AdLoadListener2 calls. load builds a NativeAdRequest and gives a BigoLoadListener
 * to a NativeAdLoader. On success that listener fills one AdResult, reports it through
 * onAdInfoReady, and then attaches a BigoInteractionListener. The interaction listener reuses the
 * same AdResult for click, impression, revenue and show-failure reports.
 */
package ads.nativeloader

import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.NativeAd
import sg.bigo.ads.api.NativeAdLoader
import sg.bigo.ads.api.NativeAdRequest
import adutil.AdLogger

class BigoNativeLoader : AdLoader2 {
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        val context = adSdkParams.activityRef?.get() ?: AdManager.currentContext()
        // A null ad throws here because of !!. A null adId returns before any request is made, so
        // the listener is never called.
        val adId = adSdkParams.ad!!.adId ?: return
        // One AdResult is created for each load call and shared by both nested listeners, which
        // write into it in place.
        val result = AdResult()
        val adRequest = NativeAdRequest.Builder()
            .withSlotId(adId)
            .build()

        val adLoadListener = BigoLoadListener(adId, listener, result, adSdkParams)
        NativeAdLoader.Builder().withAdLoadListener(adLoadListener)
            .build()
            .loadAd(adRequest)
    }

    private class BigoLoadListener(private val adId: String, private val listener: AdLoadListener2, private val result: AdResult, private val adSdkParams: AdController) : AdLoadListener<NativeAd> {
        override fun onAdLoaded(ad: NativeAd) {
            handleLoaded(ad)
        }

        /**
         * Every result field is set before onAdInfoReady, so the listener sees a filled result
         * when it is called.
         */
        fun handleLoaded(ad: NativeAd) {
            AdLogger.d("AdSdkApi", "[adId:$adId] -- BigoNativeAdLoader.onAdLoaded")
            result.ad = ad
            result.controller = adSdkParams
            result.loadTime = System.currentTimeMillis()
            result.ecpm.setPlacementId(adId)
            // With no bid, both price and revenue become 0.0. Otherwise revenue is the price
            // divided by 1000, so a price of 2.5 gives a revenue of 0.0025.
            result.ecpm.setPrice(ad.bid?.price ?: 0.0)
            result.ecpm.setRevenue((ad.bid?.price ?: 0.0) / 1000.0)
            listener.onAdInfoReady(result)
            // Click and impression events reach the listener only once this is attached, which
            // happens after onAdInfoReady has returned.
            ad.setAdInteractionListener(BigoInteractionListener(adId, listener, result, ad))
        }

        override fun onError(adError: AdError) {
            // Bigo's error code and message are passed on unchanged.
            AdLogger.d("AdSdkApi", "[adId:" + adId + "] -- BigoNativeAdLoader.onAdFailedToLoad" + adError.code + "---" + adError.message)
            listener.onAdFailed(adError.code, adError.message)
        }

        private class BigoInteractionListener(private val adId: String, private val listener: AdLoadListener2, private val result: AdResult, private val ad: NativeAd) : AdInteractionListener {
            override fun onAdClicked() {
                AdLogger.d("AdSdkApi", "[adId:$adId] -- BigoNativeAdLoader.onAdClicked")
                listener.onAdClicked(result)
            }

            /**
             * Each impression callback also sends onRevenue, using the ecpm values fixed at load
             * time.
             */
            override fun onAdImpression() {
                AdLogger.d("AdSdkApi", "[adId:$adId] -- BigoNativeAdLoader.onAdImpression")
                listener.onAdImpression(result)
                // The logged price is read again from the bid, while onRevenue passes the ecpm
                // stored earlier.
                AdLogger.d("AdSdkApi", "[adId:$adId] -- BigoNativeAdLoader.onAdRevenuePaid, revenue: ${ad.bid?.price ?: 0.0}")
                listener.onRevenue(result.ecpm, result)
            }

            /**
             * Opened and closed events are not forwarded to the listener.
             */
            override fun onAdOpened() {
            }

            /**
             * The AdError is only logged by name and is not passed to onAdShowFail.
             */
            override fun onAdError(adError: AdError) {
                AdLogger.d("AdSdkApi", "[adId:$adId] -- BigoNativeAdLoader.onAdShowFail")
                listener.onAdShowFail()
            }

            override fun onAdClosed() {
            }
        }
    }
}
