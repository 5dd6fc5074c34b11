/*
 * Fills an AdResult as the Yandex rewarded ad moves from load to close and reports each step to an
 * AdLoadListener2. load builds a RewardedAdLoader on the controller's activity; YandexLoadListener
 * stores the ad, controller, load time and placement id, announces the result, then attaches
 * YandexEventListener. That listener shares the same AdResult, so every later callback passes the
 * object the caller already holds.
 */
package ads.reward

import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import adresult.AdResult
import adutil.AdLogger

/**
 * Loads a Yandex rewarded ad in two stages, as YandexInterstitialLoader does: the load listener
 * delivers the ad, then a per-ad event listener forwards show, click, reward and dismiss.
 */
class YandexRewardLoader : AdLoader2 {
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Throws NullPointerException when the activity reference has been cleared.
        val activity = adSdkParams.activityRef.get()!!
        // With no ad id the method returns before any request, and the listener receives no
        // callback.
        val adId = adSdkParams.ad.adId ?: return
        val adResult = AdResult()
        val rewardedAdLoader = RewardedAdLoader(activity)
        rewardedAdLoader.setAdLoadListener(YandexLoadListener(adId, listener, adResult, adSdkParams))
        rewardedAdLoader.loadAd(AdRequestConfiguration.Builder(adId).build())
    }

    class YandexLoadListener(
        private val adId: String,
        private val listener: AdLoadListener2,
        private val adResult: AdResult,
        private val adSdkParams: AdController
    ) : RewardedAdLoadListener {
        override fun onAdLoaded(ad: RewardedAd) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- YandexRewardLoader.onAdLoaded")
            adResult.ad = ad
            adResult.adController = adSdkParams
            adResult.loadTime = System.currentTimeMillis()
            adResult.ecpmData.placementId = adId
            // The result is announced before the event listener is attached, so the caller gets it
            // before any show event.
            listener.onAdInfoReady(adResult)
            ad.setAdEventListener(YandexEventListener(adId, listener, adResult, ad))
        }

        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- YandexRewardLoader.onAdFailedToLoad${adRequestError.code}---${adRequestError.description}")
            listener.onAdFailed(adRequestError.code, adRequestError.description)
        }
    }

    class YandexEventListener(
        private val adId: String,
        private val listener: AdLoadListener2,
        private val adResult: AdResult,
        private val ad: RewardedAd
    ) : RewardedAdEventListener {
        override fun onAdShown() {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- YandexRewardLoader.onAdDisplayed")
            listener.onAdShown(adResult)
            // Revenue is reported at show time with ecpmData, whose only field set by this loader
            // is the placement id.
            listener.onRevenue(adResult.ecpmData, adResult)
        }

        override fun onAdFailedToShow(adError: AdError) {
            listener.onAdShowFail()
            // Clearing the event listener after a failed show, as after dismissal, stops further
            // callbacks for this ad.
            ad.setAdEventListener(null)
        }

        override fun onAdDismissed() {
            listener.onAdClosed(adResult)
            ad.setAdEventListener(null)
        }

        override fun onAdClicked() = listener.onAdClicked(adResult)

        override fun onAdImpression(impressionData: ImpressionData?) {
        }

        override fun onRewarded(reward: Reward) = listener.onRewardVerify(true, adResult)
    }
}
