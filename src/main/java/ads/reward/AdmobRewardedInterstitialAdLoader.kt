/*
 * Loads an AdMob rewarded interstitial ad with an Ad Manager request and follows the same flow as
 * the rewarded loader beside it. load creates a single AdResult whose ecpmData carries the unit
 * id, then passes both to a load callback. On success, the callback installs a revenue listener
 * and a full-screen callback that share the result, fills in the result and delivers it through
 * onAdInfoReady. A load failure reaches onAdFailed, and every later event reuses that result.
 */
package ads.reward

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adresult.EcpmData
import adutil.AdLogger

/**
 * AdmobRewardedInterstitialAdLoader
 */
class AdmobRewardedInterstitialAdLoader : AdLoader2 {

    /**
     * Asynchronous, so results come only through listener callbacks. A null ad unit id ends the
     * call silently, with no failure reported.
     */
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {

        // Fall back to the application context when no activity is available
        var context: Context? = adSdkParams.activityRef?.get()
        // The weak activity reference may already be cleared, and then the application context is
        // used. context!! throws if that is null as well.
        if (context == null) {
            context = AdManager.getAppContext()
        }

        // A controller without an ad item makes this throw rather than report a failure.
        val ad = adSdkParams.ad!!
        val adId = ad.adId ?: return
        val adRequest = AdManagerAdRequest.Builder().build()
        val result = AdResult()
        // Same object as result.ecpmData, so writes through ecpm show up in the result passed to
        // the listener.
        val ecpm = result.ecpmData
        ecpm.unitId = adId
        RewardedInterstitialAd.load(
            context!!,
            adId,
            adRequest,
            AdmobRewardedInterstitialLoadListener(adId, listener, result, ecpm, adSdkParams)
        )
    }

// 加载回调
private class AdmobRewardedInterstitialLoadListener(
    private val adId: String,
    private val listener: AdLoadListener2,
    private val result: AdResult,
    private val ecpm: EcpmData,
    private val adParams: AdController
) : RewardedInterstitialAdLoadCallback() {

    /**
     * A failed load delivers only the SDK's code and message, and no result object.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {

        AdLogger.logger.log("AdSdkApi", "[adId:$adId] -- AdmobRewardedInterstitialAdLoader.onAdFailedToLoad")
        listener.onAdFailed(adError.code, adError.message)

    }
// 广告加载成功
    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        AdLogger.logger.log(
            "AdSdkApi",
            "[adId:$adId] -- AdmobRewardedInterstitialAdLoader.onAdLoaded"
        )
        // The paid listener is set before onAdInfoReady fires. A paid event while showing then writes
        // into the ecpm and result the listener already holds.
        ad.onPaidEventListener = OnPaidEventListener { adValue ->
            AdLogger.logger.log(
                "AdSdkApi",
                "[adKey:" + adId + "] -- AdmobBannerLoader.onPaidEvent, revenue: " + adValue.valueMicros + ", revenuePrecision: " + adValue.precisionType
            )
            ecpm.adValue = adValue
            // Micros to currency units: a valueMicros of 1500 gives 0.0015.
            ecpm.revenue = adValue.valueMicros / 1000000.0
            result.adValue = adValue
            listener.onRevenue(ecpm, result)
        }
        result.ad = ad
        result.adController = adParams
        // Load time in epoch milliseconds, recorded just before the result is handed out.
        result.timestamp = System.currentTimeMillis()
        // Show events carry the same result that onAdInfoReady delivered, tying them to this loaded ad.
        ad.fullScreenContentCallback = AdmobRewardedInterstitialCallback(adId, listener, result)
        // Reached only after the revenue and full-screen callbacks are attached, so no event from
        // this ad can arrive without them.
        listener.onAdInfoReady(result)

    }

    /**
     * Maps SDK show events to listener calls using the shared result. onAdImpression only logs,
     * and a show failure is reported with no arguments.
     */
    private class AdmobRewardedInterstitialCallback(
        private val adId: String,
        private val listener: AdLoadListener2,
        private val result: AdResult
    ): FullScreenContentCallback() {
        override fun onAdClicked() {
            AdLogger.logger.log(
                "AdSdkApi",
                "[adId:$adId] -- AdmobRewardedInterstitialAdLoader.onAdClicked"
            )
            listener.onAdClicked(result)
        }

        override fun onAdDismissedFullScreenContent() {
            AdLogger.logger.log(
                "AdSdkApi",
                "[adId:$adId] -- AdmobRewardedInterstitialAdLoader.onAdDismissedFullScreenContent"
            )
            listener.onAdClosed(result)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            AdLogger.logger.log(
                "AdSdkApi",
                "[adId:$adId] -- AdmobRewardedInterstitialAdLoader.onAdFailedToShowFullScreenContent"
            )
            listener.onAdShowFail()
        }

        override fun onAdImpression() {
            AdLogger.logger.log("AdSdkApi", "[adId:$adId] -- AdmobRewardedInterstitialAdLoader.onAdImpression")
        }
        override fun onAdShowedFullScreenContent() {
            AdLogger.logger.log("AdSdkApi", "[adId:$adId] -- AdmobRewardedInterstitialAdLoader.onAdShowedFullScreenContent")
            listener.onAdShown(result)
        }

    }

}
}
