/*
 * Loads a BidMachine rewarded ad in two stages and passes its outcomes to an AdLoadListener2. load
 * sends a RewardedRequest. When the auction succeeds, its RewardedRequestListener creates a
 * RewardedAd, stores it in the companion's shared field, attaches a RewardedEventListener and
 * loads the ad with the same request. Both listeners write into the single AdResult created for
 * each load call, so the bean given to onAdInfoReady is the same object later passed to onAdShown,
 * onRevenue, onAdClicked and onAdClosed. If the request fails or expires, the flow ends with
 * onAdFailed before any RewardedAd exists.
 */
package ads.reward

import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import android.app.Activity
import io.bidmachine.models.AuctionResult
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedListener
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError
import adutil.AdLogger

class BidMachineRewardLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Both the reference and the activity it points to are force-unwrapped, so load throws if
        // either is null; the activity is needed to send the request and later to build the
        // RewardedAd.
        val activity = adSdkParams.activityRef!!.get()!!
        // A missing adId makes load return with no callback to the listener.
        val adId: String = adSdkParams.ad.adId ?: return
        val resultBean = AdResult()

        RewardedRequest.Builder()
            .setListener(RewardedRequestListener(activity, adId, listener, resultBean, adSdkParams))
            .build()
            .request(activity)
    }

    /**
     * The ad lives in a companion object, so every loader instance shares this field; a later
     * successful auction replaces the ad stored by an earlier one.
     */
    private companion object RewardedAdHolder {
        var ad: RewardedAd? = null
    }

    /**
     * Handles the auction stage and carries the load-time context forward, so the
     * RewardedEventListener is built only after a bid is won.
     */
    private class RewardedRequestListener(
        private val activity: Activity,
        private val adId: String,
        private val listener: AdLoadListener2,
        private val resultBean: AdResult,
        private val adSdkParams: AdController
    ) : RewardedRequest.AdRequestListener {

        override fun onRequestSuccess(request: RewardedRequest, auctionResult: AuctionResult) {
            // Stored in the shared holder first; the next two lines read it back with !! and rely
            // on this assignment.
            RewardedAdHolder.ad = RewardedAd(activity)
            RewardedAdHolder.ad!!.setListener(RewardedEventListener(adId, listener, resultBean, adSdkParams, request))
            // Loading with the same request lets RewardedEventListener read this request's auction
            // result for the price.
            RewardedAdHolder.ad!!.load(request)
        }

        override fun onRequestFailed(request: RewardedRequest, error: BMError) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- BidMachineRewardLoader.onRequestFailed${error.code}---${error.message}")
            listener.onAdFailed(error.code, error.message)
        }

        override fun onRequestExpired(request: RewardedRequest) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- BidMachineRewardLoader.onRequestExpired")
            // Expiry brings no BMError, so the listener gets the fixed code 0 and message
            // "expired".
            listener.onAdFailed(0, "expired")
        }
    }

    /**
     * Passes on the lifecycle of a loaded RewardedAd and keeps the request so the winning price
     * can be read when the ad loads.
     */
    private class RewardedEventListener(
        private val adId: String,
        private val listener: AdLoadListener2,
        private val resultBean: AdResult,
        private val adSdkParams: AdController,
        private val request: RewardedRequest
    ) : RewardedListener {

        override fun onAdLoaded(ad: RewardedAd) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- BidMachineRewardLoader.onAdLoaded")
            resultBean.ad = ad
            resultBean.adController = adSdkParams
            resultBean.loadTime = System.currentTimeMillis()

            resultBean.ecpmData.placementId = adId
            // ecpm is the auction price as given, and revenue is that price divided by 1000; a
            // price of 2.5 gives ecpm 2.5 and revenue 0.0025, and with no auction result both are
            // 0.0.
            resultBean.ecpmData.ecpm = request.auctionResult?.price ?: 0.0
            resultBean.ecpmData.revenue = (request.auctionResult?.price ?: 0.0) / 1000
            listener.onAdInfoReady(resultBean)
        }

        override fun onAdLoadFailed(ad: RewardedAd, error: BMError) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- BidMachineRewardLoader.onAdFailedToLoad${error.code}---${error.message}")
            listener.onAdFailed(error.code, error.message)
        }

        override fun onAdImpression(ad: RewardedAd) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- BidMachineRewardLoader.onAdImpression")
            listener.onAdShown(resultBean)
            // Revenue is reported at impression, using the values stored in onAdLoaded.
            listener.onRevenue(resultBean.ecpmData, resultBean)
        }

        override fun onAdExpired(ad: RewardedAd) {

        }

        override fun onAdShowFailed(ad: RewardedAd, error: BMError) {
            listener.onAdShowFail()
        }

        override fun onAdRewarded(ad: RewardedAd) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- BidMachineRewardLoader.onAdRewarded")
            listener.onRewardVerify(true, resultBean)
        }

        override fun onAdClicked(ad: RewardedAd) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- BidMachineRewardLoader.onAdClicked")
            listener.onAdClicked(resultBean)
        }

        /**
         * The finished flag is ignored; the reward is reported only through onAdRewarded.
         */
        override fun onAdClosed(ad: RewardedAd, finished: Boolean) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- BidMachineRewardLoader.onAdHidden")
            listener.onAdClosed(resultBean)
        }
    }
}
