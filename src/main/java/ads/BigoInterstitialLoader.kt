/*
 * Loads one Bigo interstitial ad for the ad id in the AdController and passes every SDK event on
 * to an AdLoadListener2. load builds a request and an InterstitialAdLoader whose
 * BigoAdLoadListener fills a single AdResult on success and hands it to onAdInfoReady. The same
 * listener then attaches a BigoAdInteractionListener to the loaded ad, so the impression, revenue,
 * click, close and show-failure events all reuse that AdResult. Load failures go to onAdFailed
 * with the SDK's code and message.
 */
package ads

import android.app.Activity
import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adutil.AdLogger
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.InterstitialAdRequest

class BigoInterstitialLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Throws NullPointerException if the controller has no activity reference or the activity
        // has been collected; this happens before the ad id check.
        val activity: Activity = adSdkParams.activityRef!!.get()!!
        // A null ad id ends the load quietly, and the listener then gets no callback at all.
        val adId = adSdkParams.ad.adId ?: return
        // One AdResult per load; every later callback for this ad changes and passes this same
        // object.
        val result = AdResult()
        val request: InterstitialAdRequest = InterstitialAdRequest.Builder()
            .withSlotId(adId)
            .build()
        val interstitialAdLoader: InterstitialAdLoader =
            InterstitialAdLoader.Builder().withAdLoadListener(
                BigoAdLoadListener(
                    adId,
                    listener,
                    result,
                    adSdkParams
                )
            )
                .build()
        // Returns at once; the outcome arrives later through BigoAdLoadListener.
        interstitialAdLoader.loadAd(request)
    }

    class BigoAdLoadListener(
        val adId: String,
        val listener: AdLoadListener2,
        val result: AdResult,
        val adSdkParams: AdController
    ) : AdLoadListener<InterstitialAd> {

        override fun onAdLoaded(ad: InterstitialAd) {
            AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- BigoInterstitialAdLoader.onAdLoaded")
            listener.onAdInfoReady(
                result.apply {
                    this.ad = ad
                    this.adController = adSdkParams
                    loadTime = System.currentTimeMillis()
                    ecpmData.apply {
                        this.adId = this@BigoAdLoadListener.adId
                        // A missing bid gives 0.0 for both fields; a price of 2.5 gives ecpm 2.5
                        // and revenue 0.0025.
                        ecpm = ad.bid?.price ?: 0.0
                        // the bid price is an eCPM, i.e. per thousand impressions
                        revenue = (ad.bid?.price ?: 0.0) / 1000
                    }
                }
            )
            // Display events are wired here because the ad object only exists from this callback
            // on.
            ad.adInteractionListener = BigoAdInteractionListener(adId, listener, result, ad)
        }

        override fun onError(error: AdError) {
            AdLogger.instance.log(
                "AdSdkApi",
                "[adId:$adId] -- BigoInterstitialAdLoader.onAdFailedToLoad-----${error.code}---${error.message}"
            )
            listener.onAdFailed(error.code, error.message)
        }

        class BigoAdInteractionListener(
            val adId: String,
            val listener: AdLoadListener2,
            val result: AdResult,
            val ad: InterstitialAd
        ) : AdInteractionListener {

            override fun onAdImpression() {
                AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- BigoInterstitialAdLoader.onAdImpression")
                // Revenue is reported once per impression, right after onAdShown, from the
                // ecpmData filled at load; the log line shows the raw bid price, not the divided
                // revenue.
                listener.onAdShown(result)
                AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- BigoInterstitialAdLoader.onAdRevenuePaid, revenue: ${ad.bid?.price ?: 0.0}")
                listener.onRevenue(result.ecpmData, result)
            }

            /**
             * Opening is not passed on; onAdImpression drives the shown event.
             */
            override fun onAdOpened() {

            }

            override fun onAdClosed() {
                AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- BigoInterstitialAdLoader.onAdClosed")
                listener.onAdClosed(result)
                // The ad is destroyed only after the listener has seen the close with the result
                // still holding it.
                ad.destroy()
            }

            override fun onAdError(error: AdError) {
                AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- BigoInterstitialAdLoader.onAdShowFail")
                // The AdError is dropped here, so the listener learns of the failure without a
                // code or message.
                listener.onAdShowFail()
            }

            override fun onAdClicked() {
                AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- BigoInterstitialAdLoader.onAdClicked")
                listener.onAdClicked(result)
            }
        }
    }
}
