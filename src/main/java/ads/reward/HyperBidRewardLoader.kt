/*
 * Loads an MCRewardedAd for the adId and passes its events to an AdLoadListener2. load registers a
 * HyperBidRewardListener for lifecycle callbacks and a separate revenue listener, both writing
 * into the same AdResult created for this load, and only then calls loadAd. Placement, ecpm and
 * revenue are copied from the MCAdInfo of each event rather than computed, and they are refreshed
 * on load, on display and on each revenue event. onRevenue is sent only from the revenue listener,
 * so onAdDisplayed sends onAdShown alone.
 */
package ads.reward

import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import com.mcsdk.core.api.MCAdInfo
import com.mcsdk.core.api.MCError
import com.mcsdk.core.api.MCReward
import com.mcsdk.reward.api.MCRewardedAd
import com.mcsdk.reward.api.MCRewardedAdListener
import adutil.AdLogger

class HyperBidRewardLoader :AdLoader2{

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Force-unwrapped, so load throws if the activity reference or its activity is null.
        val activity = adSdkParams.activityRef!!.get()!!
        val adId: String = adSdkParams.ad.adId ?: return
        val resultBean = AdResult()

        val rewardedAd = MCRewardedAd(activity, adId)
        rewardedAd.setListener(HyperBidRewardListener(adId, listener, resultBean, rewardedAd, adSdkParams))
        // Registered before loadAd; it overwrites the bean with the paid event's info, so ecpmData
        // holds those values when onRevenue is called.
        rewardedAd.setRevenueListener { info ->
            resultBean.ad = rewardedAd
            resultBean.adInfo = info
            resultBean.adController = adSdkParams
            resultBean.loadTime = System.currentTimeMillis()

            // The placement comes from MCAdInfo.networkPlacementId rather than from the adId
            // passed to load.
            resultBean.ecpmData.placementId = info.networkPlacementId
            resultBean.ecpmData.ecpm = info.ecpm
            resultBean.ecpmData.revenue = info.revenue

            listener.onRevenue(resultBean.ecpmData, resultBean)
        }
        rewardedAd.loadAd()
    }

    private class HyperBidRewardListener(
        private val adId: String,
        private val listener: AdLoadListener2,
        private val resultBean: AdResult,
        private val rewardedAd: MCRewardedAd,
        private val adSdkParams: AdController
    ) : MCRewardedAdListener {

        /**
         * Stores the load-time info, so onAdInfoReady sees ecpm and revenue exactly as MCAdInfo
         * reports them, with no division by 1000.
         */
        override fun onAdLoaded(mcAdInfo: MCAdInfo) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- HyperBidRewardLoader.onAdLoaded")
            resultBean.ad = rewardedAd
            resultBean.adInfo = mcAdInfo
            resultBean.adController = adSdkParams
            resultBean.loadTime = System.currentTimeMillis()

            resultBean.ecpmData.placementId = mcAdInfo.networkPlacementId
            resultBean.ecpmData.ecpm = mcAdInfo.ecpm
            resultBean.ecpmData.revenue = mcAdInfo.revenue
            listener.onAdInfoReady(resultBean)
        }

        /**
         * Refills the bean from the display-time info, so onAdShown sees that info and a loadTime
         * reset to the moment of display.
         */
        override fun onAdDisplayed(mcAdInfo: MCAdInfo) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- HyperBidRewardLoader.onAdDisplayed")
            resultBean.ad = rewardedAd
            resultBean.adInfo = mcAdInfo
            resultBean.adController = adSdkParams
            resultBean.loadTime = System.currentTimeMillis()

            resultBean.ecpmData.placementId = mcAdInfo.networkPlacementId
            resultBean.ecpmData.ecpm = mcAdInfo.ecpm
            resultBean.ecpmData.revenue = mcAdInfo.revenue
            // No onRevenue is sent here, because the revenue listener sends it.
            listener.onAdShown(resultBean)
        }

        override fun onAdLoadFailed(mcError: MCError) {
            AdLogger.log(
                "AdSdkApi",
                "[adId:$adId] -- HyperBidRewardLoader.onAdLoadFailed code=${mcError.code} msg=${mcError.message}"
            )
            listener.onAdFailed(mcError.code, mcError.message)
        }

        /**
         * Only the code is logged; the listener gets onAdShowFail with no error details.
         */
        override fun onAdDisplayFailed(mcAdInfo: MCAdInfo, mcError: MCError) {
            AdLogger.log(
                "AdSdkApi",
                "[adId:$adId] -- HyperBidRewardLoader.onAdDisplayFailed code=${mcError.code}"
            )
            listener.onAdShowFail()
        }

        override fun onRewardedVideoStarted(mcAdInfo: MCAdInfo) {
        }

        override fun onRewardedVideoCompleted(mcAdInfo: MCAdInfo) {
        }

        /**
         * The reward is reported only here and in onUserRewardFailed; the video start and
         * completion callbacks pass nothing on.
         */
        override fun onUserRewarded(mcAdInfo: MCAdInfo, mcReward: MCReward) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- HyperBidRewardLoader.onUserRewarded")
            listener.onRewardVerify(true, resultBean)
        }

        /**
         * Of the loaders here, only this one sends onRewardVerify(false).
         */
        override fun onUserRewardFailed(mcAdInfo: MCAdInfo) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- HyperBidRewardLoader.onUserRewardFailed")
            listener.onRewardVerify(false, resultBean)
        }

        override fun onAdHidden(mcAdInfo: MCAdInfo) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- HyperBidRewardLoader.onAdHidden")
            listener.onAdClosed(resultBean)
        }

        override fun onAdClicked(mcAdInfo: MCAdInfo) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- HyperBidRewardLoader.onAdClicked")
            listener.onAdClicked(resultBean)
        }
    }
}
