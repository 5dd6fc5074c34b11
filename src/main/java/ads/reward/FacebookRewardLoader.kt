/*
 * Loads a Facebook rewarded video and passes its events to an AdLoadListener2 through one
 * FacebookRewardListener. load creates the RewardedVideoAd for the adId and starts loading it with
 * a config that carries this listener. The listener fills the per-load AdResult when the ad loads
 * and reuses it for the impression, revenue, reward, click and close callbacks. Unlike the other
 * loaders here, it can fall back to AdManager.context when no activity is available.
 */
package ads.reward

import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import adutil.AdLogger

class FacebookRewardLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Falls back to AdManager.context when the activity reference is missing or cleared, so
        // load does not require a live activity.
        val context = adSdkParams.activityRef?.get() ?: AdManager.context
        // No adId means no load and no callback.
        val adId: String = adSdkParams.ad.adId ?: return
        val resultBean = AdResult()

        val rewardedVideoAd = RewardedVideoAd(context, adId)
        // The listener keeps the RewardedVideoAd itself, because the Ad passed to its callbacks is
        // nullable and typed only as Ad.
        val rewardedVideoListener = FacebookRewardListener(adId, listener, resultBean, rewardedVideoAd, adSdkParams)
        rewardedVideoAd.loadAd(
            rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(rewardedVideoListener)
                .build()
        )
    }

    private class FacebookRewardListener(
        private val adId: String,
        private val listener: AdLoadListener2,
        private val resultBean: AdResult,
        private val rewardedVideoAd: RewardedVideoAd,
        private val adSdkParams: AdController
    ) : RewardedVideoAdListener {

        override fun onError(ad: Ad?, adError: AdError?) {
            // Rewarded video failed to load
            AdLogger.log("AdSdkApi", "[adId:$adId] -- FacebookRewardAdLoader.onAdFailedToLoad" + adError?.errorCode + "---" + adError?.errorMessage)
            // A null error is reported as code -1 with an empty message.
            listener.onAdFailed(adError?.errorCode ?: -1, adError?.errorMessage ?: "")
        }

        override fun onAdLoaded(ad: Ad?) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- FacebookRewardAdLoader.onAdLoaded")
            resultBean.ad = rewardedVideoAd
            resultBean.adController = adSdkParams
            resultBean.loadTime = System.currentTimeMillis()

            // Only placementId is set here. The ecpm and revenue values passed to onRevenue at
            // impression are whatever ecpmData already holds.
            resultBean.ecpmData.placementId = adId
            listener.onAdInfoReady(resultBean)
        }

        override fun onAdClicked(ad: Ad?) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- FacebookRewardAdLoader.onAdClicked")
            listener.onAdClicked(resultBean)
        }

        /**
         * Impression sends onAdShown and then onRevenue with the same bean, whose ecpm was not set
         * by this loader.
         */
        override fun onLoggingImpression(ad: Ad?) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- FacebookRewardAdLoader.onAdImpression")
            listener.onAdShown(resultBean)
            listener.onRevenue(resultBean.ecpmData, resultBean)
        }

        /**
         * Completion earns the reward: the listener gets onRewardVerify(true).
         */
        override fun onRewardedVideoCompleted() {
            listener.onRewardVerify(true, resultBean)
        }

        override fun onRewardedVideoClosed() {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- FacebookRewardAdLoader.onAdClosed")
            listener.onAdClosed(resultBean)
        }
    }
}
