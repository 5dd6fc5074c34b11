/*
 * Loads an AppLovin MAX interstitial and relays its events to an AdLoadListener2. load creates a
 * fresh AdResult and EcpmData and builds a MaxInterstitialAd bound to the activity. It registers
 * an AppLovinAdListener for load and display events plus a revenue listener, then starts loading.
 * Both listeners share the same AdResult and EcpmData. As a result, revenue recorded by the
 * revenue listener lands in the same EcpmData object that the load callback attaches to the
 * result.
 */
package ads

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adresult.EcpmData
import adutil.AdLogger

private const val TAG = "AdSdkApi"

/**
 * AppLovin插屏广告加载器
 *
 */
class AppLovinInterstitialLoader : AdLoader2 {

    companion object {
        /**
         * Overwrites ecpmData.revenue with the revenue MAX reports, without any unit conversion,
         * and passes it to the listener together with the AdResult.
         */
        private fun onAdRevenuePaid(
            adId: String,
            ecpmData: EcpmData,
            listener: AdLoadListener2,
            adResult: AdResult,
            ad: MaxAd
        ) {
            AdLogger.log(
                TAG,
                "[adId:${adId}] -- AppLovinInterstitialLoader.onAdRevenuePaid, adPlacement: ${ad.placement}, revenue: ${ad.revenue}, revenuePrecision: ${ad.revenuePrecision}"
            )
            ecpmData.revenue = ad.revenue
            listener.onRevenue(ecpmData, adResult)
        }
    }

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Both the activity reference and the activity it holds must be non-null, or this throws.
        // Unlike the Admob loader, there is no application-context fallback.
        val activity: Activity = adSdkParams.activityRef!!.get()!!
        val adId = adSdkParams.ad!!.adId
        // A null adId returns without starting a load or notifying the listener.
        if (adId == null) {
            return
        }
        val adResult = AdResult()
        val ecpmData = EcpmData()
        MaxInterstitialAd(adId, activity).apply {

            setListener(
                AppLovinAdListener(
                    adId,
                    ecpmData,
                    listener,
                    adResult,
                    this,
                    adSdkParams
                )
            )

            setRevenueListener {
                onAdRevenuePaid(
                    adId,
                    ecpmData,
                    listener,
                    adResult,
                    it
                )
            }
            loadAd()
        }
    }

    class AppLovinAdListener(
        val adId: String,
        val ecpmData: EcpmData,
        val listener: AdLoadListener2,
        val adResult: AdResult,
        val adInterstitial: MaxInterstitialAd,
        val adSdkParams: AdController
    ) : MaxAdListener {
        override fun onAdClicked(ad: MaxAd) {
            AdLogger.log(TAG, "[adId:${adId}] -- AppLovinInterstitialLoader.onAdClicked")
            listener.onAdClicked(adResult)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            AdLogger.log(TAG, "[adId:${adId}] -- AppLovinInterstitialLoader.onAdDisplayFailed")
            listener.onAdShowFail()
        }

        override fun onAdDisplayed(ad: MaxAd) {
            AdLogger.log(TAG, "[adId:${adId}] -- AppLovinInterstitialLoader.onAdDisplayed")
            listener.onAdShown(adResult)
        }

        override fun onAdHidden(ad: MaxAd) {
            AdLogger.log(TAG, "[adId:${adId}] -- AppLovinInterstitialLoader.onAdHidden")
            listener.onAdClosed(adResult)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            AdLogger.log(TAG, "[adId:${adId}] -- AppLovinInterstitialLoader.onAdLoadFailed")
            listener.onAdFailed(error.code, error.message)
        }

        override fun onAdLoaded(ad: MaxAd) {
            AdLogger.log(
                TAG,
                "[adId:${adId}] -- AppLovinInterstitialLoader.onAdLoaded--[placement_id:${ad.networkPlacement}]"
            )
            ecpmData.placementId = ad.networkPlacement
            // ecpm is revenue per thousand impressions, so ad.revenue 0.002 gives ecpm 2.0.
            ecpmData.ecpm = ad.revenue * 1000
            // EcpmData is attached to the result only here, on a successful load. Until then it
            // lives only in the listeners that share it.
            adResult.ecpmData = ecpmData
            // The result holds the MaxInterstitialAd wrapper as ad and the MaxAd from this
            // callback as maxAd.
            adResult.ad = this.adInterstitial
            adResult.maxAd = ad
            adResult.controller = this.adSdkParams
            adResult.loadTime = System.currentTimeMillis()
            listener.onAdInfoReady(adResult)
        }

    }

}
