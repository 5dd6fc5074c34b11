/*
 * Loads a Bigo rewarded video for the configured slot and passes its load and interaction events
 * to an AdLoadListener2. load builds a RewardVideoAdRequest from the adId and hands it to a
 * RewardVideoAdLoader, whose BigoLoadListener receives the result. On success it fills the
 * per-load AdResult with the ad and its bid price and reports it through onAdInfoReady. Only then
 * does it attach a BigoInteractionListener, which uses the same AdResult for impression, click,
 * reward and close events. Closing the ad destroys it after the listener has been told.
 */
package ads.reward

import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adutil.AdLogger
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.RewardVideoAdLoader
import sg.bigo.ads.api.RewardVideoAdRequest

class BigoRewardLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Force-unwrapped, so load throws if the activity reference or its target is null.
        val activity = adSdkParams.activityRef!!.get()!!
        // Without an adId, load returns and the listener is never called.
        val adId: String = adSdkParams.ad.adId ?: return
        val resultBean = AdResult()

        val adRequest = RewardVideoAdRequest.Builder()
            .withSlotId(adId)
            .build()

        RewardVideoAdLoader.Builder()
            .withAdLoadListener(BigoLoadListener(adId, listener, resultBean, adSdkParams))
            .build()
            .loadAd(adRequest)
    }

    private class BigoLoadListener(
        private val adId: String,
        private val listener: AdLoadListener2,
        private val resultBean: AdResult,
        private val adSdkParams: AdController
    ) : AdLoadListener<RewardVideoAd> {

        override fun onError(error: AdError) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- BigoRewardAdLoader.onAdFailedToLoad" + error.code + "---" + error.message)
            listener.onAdFailed(error.code, error.message)
        }

        override fun onAdLoaded(ad: RewardVideoAd) {
            onRewardVideoLoaded(ad)
        }

        /**
         * Fills the AdResult from the loaded ad: ecpm is the bid price and revenue is price /
         * 1000, so a bid of 4.0 gives revenue 0.004; with no bid both are 0.0.
         */
        fun onRewardVideoLoaded(ad: RewardVideoAd) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- BigoRewardAdLoader.onAdLoaded")
            resultBean.ad = ad
            resultBean.adController = adSdkParams
            resultBean.loadTime = System.currentTimeMillis()

            resultBean.ecpmData.placementId = adId
            resultBean.ecpmData.ecpm = ad.bid?.price ?: 0.0
            resultBean.ecpmData.revenue = (ad.bid?.price ?: 0.0) / 1000
            listener.onAdInfoReady(resultBean)

            // Attached after onAdInfoReady has returned; interaction events are passed on only
            // from this point.
            ad.setAdInteractionListener(BigoInteractionListener(adId, listener, resultBean, ad))
        }

        /**
         * Maps Bigo show-time callbacks onto AdLoadListener2 and keeps the ad so it can be
         * destroyed on close.
         */
        class BigoInteractionListener(
            private val adId: String,
            private val listener: AdLoadListener2,
            private val resultBean: AdResult,
            private val ad: RewardVideoAd
        ) : RewardAdInteractionListener {
            override fun onAdClicked() {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- BigoRewardAdLoader.onAdClicked")
                listener.onAdClicked(resultBean)
            }

            /**
             * Any interaction error is reported as a show failure, without its code or message.
             */
            override fun onAdError(error: AdError) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- BigoRewardAdLoader.onAdShowFail")
                listener.onAdShowFail()
            }

            override fun onAdOpened() {
            }

            override fun onAdClosed() {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- BigoRewardAdLoader.onAdClosed")
                listener.onAdClosed(resultBean)
                // Destroyed only after the listener has handled onAdClosed, so the ad is still
                // intact during that callback.
                ad.destroy()
            }

            override fun onAdRewarded() {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- BigoRewardAdLoader.onAdRewarded")
                listener.onRewardVerify(true, resultBean)
            }

            override fun onAdImpression() {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- BigoRewardAdLoader.onAdImpression")
                listener.onAdShown(resultBean)

                // The log shows the raw bid price, while onRevenue passes ecpmData, whose revenue
                // was divided by 1000 at load.
                AdLogger.log("AdSdkApi", "[adId:$adId] -- BigoRewardAdLoader.onAdRevenuePaid, revenue: ${ad.bid?.price ?: 0.0}")
                listener.onRevenue(resultBean.ecpmData, resultBean)
            }
        }
    }
}
