/*
 * Requests a BidMachine interstitial through an auction and relays its events to an
 * AdLoadListener2. load sends an InterstitialRequest. Only when that request succeeds does
 * BidMachineRequestListener create an InterstitialAd, store it in the companion's shared field,
 * and load it from the same request. BidMachineListener then fills the AdResult from the auction
 * price and forwards load, impression, click, show-failure and close events. Because the ad lives
 * in one static field, each successful request replaces the ad that getAd returns for every
 * caller.
 */
package ads

import android.app.Activity
import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adutil.AdLogger
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialListener
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

private const val TAG = "AdSdkApi"

/**
 * 竞价插屏加载器
 *
 */
class BidMachineInterstitialLoader : AdLoader2 {

    companion object {
        /**
         * A single slot shared across all loader instances. It holds the ad created by the most
         * recent successful request, or null before any request has succeeded.
         */
        private var ad: InterstitialAd? = null
        fun getAd(): InterstitialAd? = ad
        fun setAd(ad: InterstitialAd?) {
            BidMachineInterstitialLoader.ad = ad
        }
    }

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Requires a non-null activity reference with a live activity, or this throws. The same
        // activity is used to send the request and later to construct the ad.
        val activity: Activity = adSdkParams.activityRef!!.get()!!

        val adId = adSdkParams.ad!!.adId
        // A null adId stops here, with no request sent and no listener call.
        if (adId == null) {
            return
        }
        val adResult = AdResult()
        val builder = InterstitialRequest.Builder()
        builder.setListener(
            BidMachineRequestListener(
                activity,
                adId,
                listener,
                adResult,
                adSdkParams
            )
        )
        val request = builder.build()
        request.request(activity)
    }

    class BidMachineRequestListener(
        val activity: Activity,
        val adId: String,
        val listener: AdLoadListener2,
        val adResult: AdResult,
        val adSdkParams: AdController
    ) : InterstitialRequest.AdRequestListener {
        override fun onRequestExpired(request: InterstitialRequest) {
            AdLogger.log(TAG, "[adId:${adId}] -- BidMachineInterstitialAdLoader.onRequestExpired")
            // Expiry is reported to the listener as a load failure with code 0 and the message
            // "expired".
            listener.onAdFailed(0, "expired")
        }

        override fun onRequestFailed(request: InterstitialRequest, error: BMError) {
            AdLogger.log(
                TAG,
                "[adId:${adId}] -- BidMachineInterstitialAdLoader.onRequestFailed${error.code}---${error.message}"
            )
            listener.onAdFailed(error.code, error.message)
        }

        override fun onRequestSuccess(
            request: InterstitialRequest,
            auctionResult: AuctionResult
        ) {
            // Assigns the companion's shared ad field, overwriting any ad from an earlier request.
            ad = InterstitialAd(activity).apply {
                setListener(
                    BidMachineListener(
                        adId,
                        listener,
                        adResult,
                        adSdkParams,
                        request
                    )
                )
            }
            // The ad is loaded from the request that already won the auction. Its listener keeps
            // that request so it can read the price once loading finishes.
            ad!!.load(request)
        }

        class BidMachineListener(
            val adId: String,
            val listener: AdLoadListener2,
            val adResult: AdResult,
            val adSdkParams: AdController,
            val request: InterstitialRequest
        ) : InterstitialListener {
            override fun onAdLoaded(ad: InterstitialAd) {
                AdLogger.log(
                    TAG,
                    "[adId:${adId}] -- BidMachineInterstitialAdLoader.onAdLoaded"
                )
                adResult.ad = ad
                adResult.controller = this.adSdkParams
                adResult.loadTime = System.currentTimeMillis()
                adResult.ecpmData.placementId = adId
                // The auction price is used as ecpm and divided by 1000 for revenue, so price 2.5
                // gives ecpm 2.5 and revenue 0.0025. A missing auction result gives 0.0 for both.
                adResult.ecpmData.ecpm = request.auctionResult?.price ?: 0.0
                adResult.ecpmData.revenue = (request.auctionResult?.price ?: 0.0) / 1000.0
                listener.onAdInfoReady(adResult)
            }

            override fun onAdLoadFailed(ad: InterstitialAd, error: BMError) {
                AdLogger.log(
                    TAG,
                    "[adId:${adId}] -- BidMachineInterstitialAdLoader.onAdFailedToLoad${error.code}---${error.message}"
                )
                listener.onAdFailed(error.code, error.message)
            }

            override fun onAdImpression(ad: InterstitialAd) {
                AdLogger.log(
                    TAG,
                    "[adId:${adId}] -- BidMachineInterstitialAdLoader.onAdDisplayed"
                )
                // Revenue is reported at impression time, right after onAdShown, using the values
                // stored when the ad loaded.
                listener.onAdShown(adResult)
                listener.onRevenue(adResult.ecpmData, adResult)
            }

            override fun onAdClicked(ad: InterstitialAd) {
                AdLogger.log(TAG, "[adId:${adId}] -- BidMachineInterstitialAdLoader.onAdClicked")
                listener.onAdClicked(adResult)
            }

            override fun onAdExpired(ad: InterstitialAd) {

            }

            override fun onAdShowFailed(ad: InterstitialAd, error: BMError) {
                listener.onAdShowFail()
            }

            override fun onAdClosed(ad: InterstitialAd, closed: Boolean) {
                AdLogger.log(TAG, "[adId:${adId}] -- BidMachineInterstitialAdLoader.onAdHidden")
                listener.onAdClosed(adResult)
            }

        }

    }

}
