/*
 * Loads an AppLovin MAX rewarded ad for an activity and reports it to an AdLoadListener2. load
 * creates one AdResult and one EcpmData, and gives both to an ad listener and a revenue listener
 * on a MaxRewardedAd. It calls loadAd last, so both listeners are in place before any callback. On
 * load, the listener fills in the result and then forwards display, click, hide, failure and
 * reward events with that same result, while revenue events update the shared ecpm.
 */
package ads.reward

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import adrequest.AdItem
import adresult.AdResult
import adresult.EcpmData
import adutil.AdLogger

class AppLovinRewardLoader : AdLoader2 {

    /**
     * Asynchronous: the outcome arrives only through listener callbacks fired by the MAX instance.
     */
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        val reference = adSdkParams.activityRef
        val activity = reference.get()
        // The activity is required here, with no application-context fallback. With no activity,
        // or with a null ad unit id below, the method returns without notifying listener.
        if (activity == null) return

        val ad: AdItem = adSdkParams.ad!!
        val adId = ad.adId ?: return
        val result = AdResult()
        // A separate EcpmData rather than result.ecpmData. It reaches the result only when
        // onAdLoaded assigns result.ecpm.
        val ecpm = EcpmData()
        val rewardedAd: MaxRewardedAd = MaxRewardedAd.getInstance(adId, activity)
        rewardedAd.setListener(
            AppLovinRewardListener(
                adId,
                ecpm,
                listener,
                result,
                rewardedAd,
                adSdkParams
            )
        )
        // Paid revenue is written into the same ecpm that onAdInfoReady attaches to the result.
        rewardedAd.setRevenueListener { ad -> // Paid ad callback
            AdLogger.logger.log(
                "AdSdkApi",
                "[adId:$adId] -- AppLovinRewardLoader.onAdRevenuePaid, adPlacement: " + ad.placement + ", revenue: " + ad.revenue + ", revenuePrecision: " + ad.revenuePrecision
            )
            // Replaces the value set in onAdLoaded with the paid revenue, in the same units as
            // ad.revenue.
            ecpm.revenue = ad.revenue
            listener.onRevenue(ecpm, result)
        }
        rewardedAd.loadAd()
    }


    private class AppLovinRewardListener(
        private val adId: String,
        private val ecpm: EcpmData,
        private val listener: AdLoadListener2,
        private val result: AdResult,
        private val instance: MaxRewardedAd,
        private val adParams: AdController
    ) :  MaxRewardedAdListener {
        override fun onAdDisplayed(ad: MaxAd) {
            AdLogger.logger.log("AdSdkApi", "[adId:$adId] -- AppLovinRewardLoader.onAdDisplayed")
            listener.onAdShown(result)
        }

        override fun onAdClicked(ad: MaxAd) {
            AdLogger.logger.log("AdSdkApi", "[adId:$adId] -- AppLovinRewardLoader.onAdClicked")
            listener.onAdClicked(result)
        }

        override fun onAdHidden(ad: MaxAd) {
            AdLogger.logger.log("AdSdkApi", "[adId:$adId] -- AppLovinRewardLoader.onAdHidden")
            listener.onAdClosed(result)

        }

        /**
         * A load failure passes the MAX error code and message through, and no result is
         * delivered.
         */
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            AdLogger.logger.log("AdSdkApi", "[adId:$adId] -- AppLovinRewardLoader.onAdLoadFailed")
            listener.onAdFailed(error.getCode(), error.getMessage())
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            AdLogger.logger.log("AdSdkApi", "[adId:$adId] -- AppLovinRewardLoader.onAdDisplayFailed")
            listener.onAdShowFail()
        }

        override fun onAdLoaded(ad: MaxAd) {
            AdLogger.logger.log("AdSdkApi", "[adId:$adId] -- AppLovinRewardLoader.onAdLoaded--[placement_id:" + ad.networkPlacement + "]")
            ecpm.unitId = ad.networkPlacement
            // The MAX revenue is multiplied by 1000, so 0.002 becomes 2.0.
            ecpm.setRevenueMilli(ad.revenue * 1000)
            // Links the shared ecpm to the result, so later revenue updates show through
            // result.ecpm.
            result.ecpm = ecpm
            result.ad = instance
            result.maxAd = ad
            result.adController = adParams
            result.timestamp = System.currentTimeMillis()
            listener.onAdInfoReady(result)
        }

        /**
         * A reward always reaches the listener as verified (true), together with the shared
         * result.
         */
        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            AdLogger.logger.log("AdSdkApi", "[adId:$adId] -- AppLovinRewardLoader.onUserRewarded")
            listener.onRewardVerify(true, result)
        }
    }
}
