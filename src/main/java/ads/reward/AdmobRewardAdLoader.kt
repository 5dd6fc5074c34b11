/*
 * Loads an AdMob rewarded ad through an Ad Manager request and reports what happens to it to an
 * AdLoadListener2. load builds one AdResult and passes it, with its ecpmData, to a load callback.
 * On success, that callback attaches a paid-event listener and a full-screen callback that share
 * the same result, then hands the result over through onAdInfoReady. Later show, click, close and
 * revenue events carry that same result, so the listener can tie each event to the ad it received.
 */
package ads.reward

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adresult.EcpmData
import adutil.AdLogger

/**
 * Admob激励广告加载器
 */
class AdmobRewardAdLoader : AdLoader2 {

    /**
     * Starts an asynchronous load and returns nothing, so every outcome arrives later through
     * listener. The one exception is a null ad unit id, where the method returns without any
     * callback.
     */
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {

        // Fall back to the application context when no activity is available
        var context: Context? = adSdkParams.activityRef?.get()
        // activityRef holds the activity weakly, so get() can give null once the activity is gone,
        // and the application context is used instead. If both are null, context!! below throws.
        if (context == null) {
            context = AdManager.getAppContext()
        }

        // Throws NullPointerException if the controller carries no ad item.
        val ad = adSdkParams.ad!!
        val adId = ad.adId ?: return
        val adRequest = AdManagerAdRequest.Builder().build()
        val result = AdResult()
        // ecpm is the result's own ecpmData, so the unit id set here and revenue written later are
        // visible through result.
        val ecpm = result.ecpmData
        ecpm.unitId = adId
        RewardedAd.load(
            context!!,
            adId,
            adRequest,
            AdmobRewardLoadListener(adId, listener, result, ecpm, adSdkParams)
        )
    }


    // 加载回调
    private class AdmobRewardLoadListener(
        private val adId: String,
        private val listener: AdLoadListener2,
        private val result: AdResult,
        private val ecpm: EcpmData,
        private val adParams: AdController
    ) : RewardedAdLoadCallback() {

        /**
         * Passes the SDK error code and message straight through, and no AdResult is delivered for
         * a failed load.
         */
        override fun onAdFailedToLoad(adError: LoadAdError) {

            AdLogger.logger.log("AdSdkApi", "[adId:$adId] -- AdmobRewardAdLoader.onAdFailedToLoad")
            listener.onAdFailed(adError.code, adError.message)

        }
        // 广告加载成功
        override fun onAdLoaded(ad: RewardedAd) {
            AdLogger.logger.log(
                "AdSdkApi",
                "[adId:$adId] -- AdmobRewardAdLoader.onAdLoaded"
            )
            // The paid listener is attached before onAdInfoReady is reported. A paid event during
            // showing then updates the same ecpm and result objects the listener already holds.
            ad.onPaidEventListener = OnPaidEventListener { adValue ->
                AdLogger.logger.log(
                    "AdSdkApi",
                    "[adKey:" + adId + "] -- AdmobBannerLoader.onPaidEvent, revenue: " + adValue.valueMicros + ", revenuePrecision: " + adValue.precisionType
                )
                ecpm.adValue = adValue
                // valueMicros is in millionths of a currency unit, so 2500 micros becomes revenue
                // 0.0025.
                ecpm.revenue = adValue.valueMicros / 1000000.0
                result.adValue = adValue
                listener.onRevenue(ecpm, result)
            }
            result.ad = ad
            result.adController = adParams
            result.timestamp = System.currentTimeMillis()
            // Show callbacks pass the result instance that onAdInfoReady delivered, so show events can
            // be matched to the loaded ad.
            ad.fullScreenContentCallback = AdmobRewardCallback(adId, listener, result)
            // Called last so the result already holds the ad, the controller and the load time
            // when the listener receives it.
            listener.onAdInfoReady(result)

        }

        /**
         * Forwards show-phase events for one loaded ad. Impressions are only logged, and a show
         * failure reaches the listener without the error or the result.
         */
        private class AdmobRewardCallback(
            private val adId: String,
            private val listener: AdLoadListener2,
            private val result: AdResult
        ) : FullScreenContentCallback() {
            override fun onAdClicked() {
                AdLogger.logger.log(
                    "AdSdkApi",
                    "[adId:$adId] -- AdmobRewardAdLoader.onAdClicked"
                )
                listener.onAdClicked(result)
            }

            override fun onAdDismissedFullScreenContent() {
                AdLogger.logger.log(
                    "AdSdkApi",
                    "[adId:$adId] -- AdmobRewardAdLoader.onAdDismissedFullScreenContent"
                )
                listener.onAdClosed(result)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AdLogger.logger.log(
                    "AdSdkApi",
                    "[adId:$adId] -- AdmobRewardAdLoader.onAdFailedToShowFullScreenContent"
                )
                listener.onAdShowFail()
            }

            override fun onAdImpression() {
                AdLogger.logger.log("AdSdkApi", "[adId:$adId] -- AdmobRewardAdLoader.onAdImpression")
            }
            override fun onAdShowedFullScreenContent() {
                AdLogger.logger.log("AdSdkApi", "[adId:$adId] -- AdmobRewardAdLoader.onAdShowedFullScreenContent")
                listener.onAdShown(result)
            }

        }
    }

}
