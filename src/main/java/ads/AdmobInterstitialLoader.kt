/*
 * Loads a Google Mobile Ads interstitial for the ad id held by the AdController and reports its
 * life cycle to an AdLoadListener2. load builds one AdResult, takes that result's own EcpmData,
 * and stores the ad id on it as the placement. It then passes both to a load callback. On success
 * the callback fills the AdResult, attaches a paid-event handler and a full-screen callback to the
 * loaded ad, and only then calls onAdInfoReady. Every later callback reports through the same
 * listener with the same AdResult, so revenue, clicks, shows and closes all refer to one shared
 * object.
 */
package ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adresult.EcpmData
import adutil.AdLogger

private const val TAG = "AdSdkApi"

/**
 * Admob插屏广告加载器
 *
 */
class AdmobInterstitialLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // A live activity is preferred. If the reference is missing or cleared, the application
        // context from AdManager is used instead, so loading works without an activity.
        val activity: Activity? = adSdkParams.activityRef?.get()
        val context = activity ?: AdManager.getAppContext()
        // ad must be non-null or this throws. A null adId ends the call silently, with no listener
        // callback.
        val adId = adSdkParams.ad!!.adId
        if (adId == null) {
            return
        }
        val adRequest = AdRequest.Builder().build()
        val adResult = AdResult()
        // This is the AdResult's own EcpmData instance, so the placement id and any later revenue
        // set on it are also visible through adResult.ecpmData.
        val ecpmData = adResult.ecpmData.apply {
            this.placementId = adId
        }
        InterstitialAd.load(
            context,
            adId,
            adRequest,
            AdmobInterstitialLoadCallback(
                adId,
                listener,
                adResult,
                adSdkParams,
                ecpmData
            )
        )
    }

    class AdmobInterstitialLoadCallback(
        val adId: String,
        val listener: AdLoadListener2,
        val adResult: AdResult,
        val adSdkParams: AdController,
        val ecpmData: EcpmData
    ) : InterstitialAdLoadCallback() {

        companion object {
            /**
             * Converts micros to currency units, so valueMicros 1500000 gives revenue 1.5. It
             * keeps the raw AdValue on both the EcpmData and the AdResult, then passes both to the
             * listener's onRevenue.
             */
            private fun onPaidEvent(
                adId: String,
                ecpmData: EcpmData,
                adResult: AdResult,
                listener: AdLoadListener2,
                adValue: AdValue
            ) {
                AdLogger.log(
                    TAG,
                    "[adKey:$adId] -- AdmobBannerLoader.onPaidEvent, revenue: ${adValue.valueMicros}, revenuePrecision: ${adValue.precisionType}"
                )
                ecpmData.adValue = adValue
                ecpmData.revenue = adValue.valueMicros / 1e6
                adResult.adValue = adValue
                listener.onRevenue(ecpmData, adResult)
            }
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            AdLogger.log(TAG, "[adId:${adId}] -- AdmobInterstitialAdLoader.onAdFailedToLoad")
            // Load failures pass the SDK's error code and message straight through to the
            // listener.
            listener.onAdFailed(error.code, error.message)
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            AdLogger.log(TAG, "[adId:${adId}] -- AdmobInterstitialAdLoader.onAdLoaded")
            adResult.ad = ad
            adResult.controller = adSdkParams
            adResult.loadTime = System.currentTimeMillis()
            // The paid-event handler and the full-screen callback are attached before
            // onAdInfoReady, so they are already in place when the listener receives the result.
            ad.setOnPaidEventListener {
                onPaidEvent(
                    adId,
                    ecpmData,
                    adResult,
                    listener,
                    it
                )
            }
            ad.fullScreenContentCallback = AdmobFullScreenCallback(adId, listener, adResult)
            listener.onAdInfoReady(adResult)
        }

        class AdmobFullScreenCallback(
            val adId: String,
            val listener: AdLoadListener2,
            val adResult: AdResult
        ) : FullScreenContentCallback() {

            override fun onAdClicked() {
                AdLogger.log(TAG, "[adId:${adId}] -- AdmobInterstitialAdLoader.onAdClicked")
                listener.onAdClicked(adResult)
            }

            override fun onAdDismissedFullScreenContent() {
                AdLogger.log(
                    TAG,
                    "[adId:${adId}] -- AdmobInterstitialAdLoader.onAdDismissedFullScreenContent"
                )
                listener.onAdClosed(adResult)
            }

            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                AdLogger.log(
                    TAG,
                    "[adId:${adId}] -- AdmobInterstitialAdLoader.onAdFailedToShowFullScreenContent"
                )
                listener.onAdShowFail()
            }

            override fun onAdShowedFullScreenContent() {
                AdLogger.log(
                    TAG,
                    "[adId:${adId}] -- AdmobInterstitialAdLoader.onAdShowedFullScreenContent"
                )
                listener.onAdShown(adResult)
            }

        }

    }

}
