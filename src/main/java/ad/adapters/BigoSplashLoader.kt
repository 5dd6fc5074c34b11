/*
 * Loads a Bigo splash ad for the controller's slot and passes its lifecycle to an AdLoadListener2.
 * load builds a slot request and a loader whose BigoLoadListener fills one AdResult on success,
 * with the ad, controller, load time and bid-based eCPM, and reports it through onAdInfoReady. It
 * then attaches a BigoInteractionListener that holds the same AdResult, so click, impression,
 * revenue, show-failure and close events all report that object. A load error goes to onAdFailed
 * with the SDK's code and message.
 */
package ad.adapters

import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adutil.AdLogger
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.SplashAd
import sg.bigo.ads.api.SplashAdInteractionListener
import sg.bigo.ads.api.SplashAdLoader
import sg.bigo.ads.api.SplashAdRequest

class BigoSplashLoader : AdLoader2 {
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Both activityRef and the activity it holds must be non-null; if either is null, !!
        // throws before anything loads.
        val activity = adSdkParams.activityRef!!.get()!!
        // With no adId, load returns at once and the listener is never called.
        val adId = adSdkParams.ad.adId ?: return
        // Each load call gets one AdResult, which both listeners for this ad share.
        val result = AdResult()
        val splashAdRequest = SplashAdRequest.Builder()
            .withSlotId(adId)
            .build()
        val splashAdLoader = SplashAdLoader.Builder()
            .withAdLoadListener(BigoLoadListener(adId, listener, result, adSdkParams))
            .build()


        // The outcome arrives later in BigoLoadListener, through onAdLoaded or onError.
        splashAdLoader.loadAd(splashAdRequest)
    }

    private class BigoLoadListener(
        private val adId: String,
        private val listener: AdLoadListener2,
        private val result: AdResult,
        private val adController: AdController
    ) : AdLoadListener<SplashAd> {
        override fun onAdLoaded(ad: SplashAd) {
            handleLoaded(ad)
        }

        private fun handleLoaded(ad: SplashAd) {
            AdLogger.log(
                "AdSdkApi",
                "[adId:$adId] -- BigoSplashAdLoader.onAdLoaded"
            )
            result.adObject = ad
            result.adController = adController
            result.loadTime = System.currentTimeMillis()
            result.ecpmData.placementId = adId

            // A bid price of 2.5 gives an ecpm of 2.5 and a revenue of 0.0025; with no bid, both
            // are 0.0.
            result.ecpmData.ecpm = ad.bid?.price ?: 0.0
            // the bid price is per thousand impressions
            result.ecpmData.revenue = (ad.bid?.price ?: 0.0) / 1000
            listener.onAdInfoReady(result)
            // Set after onAdInfoReady and on the same result, so show, click and revenue events report
            // the values filled above.
            ad.setAdInteractionListener(BigoInteractionListener(adId, listener, result, ad))
        }

        override fun onError(adError: AdError) {
            AdLogger.log(
                "AdSdkApi",
                "[adId:$adId] -- BigoSplashAdLoader.onAdFailedToLoad" + adError.code + "---" + adError.message
            )
            // The SDK's code and message are passed on unchanged.
            listener.onAdFailed(adError.code, adError.message)
        }

        private class BigoInteractionListener(
            private val adId: String,
            private val listener: AdLoadListener2,
            private val result: AdResult,
            private val splashAd: SplashAd
        ) : SplashAdInteractionListener {
            override fun onAdClicked() {
                AdLogger.log(
                    "AdSdkApi",
                    "[adId:$adId] -- BigoSplashAdLoader.onAdClicked"
                )
                listener.onAdClicked(result)
            }

            /**
             * The AdError is neither passed on nor logged; the listener gets onAdShowFail with no
             * arguments.
             */
            override fun onAdError(adError: AdError) {
                AdLogger.log(
                    "AdSdkApi",
                    "[adId:$adId] -- BigoSplashAdLoader.onAdShowFail"
                )
                listener.onAdShowFail()
            }

            // The countdown ran out: the splash ends as on a skip.
            override fun onAdFinished() = onAdSkipped()

            override fun onAdImpression() {
                AdLogger.log(
                    "AdSdkApi",
                    "[adId:$adId] -- BigoSplashAdLoader.onAdImpression"
                )
                // Each impression reports onAdShown and then onRevenue. The revenue comes from
                // load time; only the logged price is read from the bid again.
                listener.onAdShown(result)
                AdLogger.log(
                    "AdSdkApi",
                    "[adId:$adId] -- BigoSplashAdLoader.onAdRevenuePaid, revenue: " + (splashAd.bid?.price
                        ?: 0.0)
                )
                // Each impression sends the revenue stored at load, for example 0.0025 for a 2.5
                // bid.
                listener.onRevenue(result.ecpmData,result)
            }

            /**
             * Opening needs no report, because onAdImpression signals that the ad was shown.
             */
            override fun onAdOpened() {}

            /**
             * A skip, or the end of the countdown, reports onClosed. The ad is destroyed after the
             * listener is told.
             */
            override fun onAdSkipped() {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- BigoSplashAdLoader.onAdClosed")
                listener.onAdClosed(result)

                splashAd.destroy()
            }

            /**
             * The close is reported from onAdSkipped, which runs on a skip or through
             * onAdFinished, so this callback does nothing.
             */
            override fun onAdClosed() {
            }
        }
    }
}
