/*
 * Loads an AppLovin MAX app-open ad and passes its lifecycle and revenue to an AdLoadListener2.
 * load creates the MaxAppOpenAd with a new AdResult and EcpmData, registers a lifecycle listener
 * and a revenue listener that share those two objects, and only then starts loading. When the ad
 * loads, ApplovinLoadListener records the placement and eCPM, attaches the data, ad and params to
 * the result and calls onAdInfoReady. Display, click, hide and failure callbacks later report
 * against the same result.
 */
package ad.adapters

import lorveno.AdLoadListener2
import lorveno.AdManager
import adutil.AdLogger
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adresult.EcpmData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd

class ApplovinAppOpenLoader : AdLoader2 {



    /**
     * Stores the raw revenue of one impression. The load listener stores 1000 × revenue as the
     * eCPM.
     */
    private fun onRevenuePaid(adId: String, ecpmData: EcpmData, listener: AdLoadListener2, adResult: AdResult, impressionData: MaxAd) {
        AdLogger.log(
            "AdSdkApi",
            "[adId:$adId]" +
                    " -- ApplovinSplashAdLoader.onAdRevenuePaid, adPlacement: " + impressionData.placement + ", revenue: " + impressionData.revenue + ", revenuePrecision: " + impressionData.revenuePrecision
        )
        ecpmData.setRevenue(impressionData.revenue)
        listener.onRevenue(ecpmData, adResult)
    }

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        val activityRef = adSdkParams.activityRef
        // Falls back to the application context when no activity reference exists or it has been
        // cleared.
        val activity= activityRef?.get() ?: AdManager.getApplicationContext()
        // A missing ad throws here, while a null adId returns silently without notifying the
        // listener.
        val ad = adSdkParams.ad!!
        val adKey = ad.adId?: return


        val adResult = AdResult()
        val ecpmData = EcpmData()
        val appOpenAd = MaxAppOpenAd(adKey, activity)

        appOpenAd.setListener(ApplovinLoadListener(adKey, ecpmData, listener, adResult, appOpenAd, adSdkParams))

        // This listener writes into the same ecpmData and adResult that the load listener fills,
        // so revenue updates reach the object already handed out.
        appOpenAd.setRevenueListener{ impressionData: MaxAd -> onRevenuePaid(adKey,ecpmData,listener,adResult,impressionData)}

        // Both listeners are set before loadAd, so no load or revenue callback can arrive
        // unobserved.
        appOpenAd.loadAd()



    }

    class ApplovinLoadListener(private val adKey: String, private val ecpmData: EcpmData, private val listener: AdLoadListener2, private val adResult: AdResult, private val appOpenAd: MaxAppOpenAd, private val adSdkParams: AdController): MaxAdListener {

        override fun onAdLoaded(maxAd: MaxAd) {

            AdLogger.log("AdSdkApi", "[adId:$adKey] -- ApplovinSplashAdLoader.onAdLoaded--[placement_id:" + maxAd.networkPlacement + "]")
            // The stored id is the network placement, not the adKey used for loading.
            ecpmData.setAdId(maxAd.networkPlacement)
            // Scales per-impression revenue to a per-thousand figure, so a revenue of 0.002 gives
            // an eCPM of 2.0.
            ecpmData.setEcpm(1000*maxAd.revenue)

            // adResult shares the ecpmData that onRevenue later updates.
            adResult.setEcpmData(ecpmData)
            // The MaxAppOpenAd instance is stored as the ad, and maxAd is kept separately through
            // setMaxAd.
            adResult.setAd(appOpenAd)
            adResult.setMaxAd(maxAd)
            adResult.setAdParams(adSdkParams)
            adResult.setLoadTime(System.currentTimeMillis())
            listener.onAdInfoReady(adResult)
        }

        override fun onAdDisplayed(maxAd: MaxAd) {
            AdLogger.log("AdSdkApi", "[adId:$adKey] -- ApplovinSplashAdLoader.onAdDisplayed")
            listener.onAdShown(adResult)
        }

        override fun onAdClicked(maxAd: MaxAd) {
            AdLogger.log("AdSdkApi", "[adId:$adKey] -- ApplovinSplashAdLoader.onAdClicked")
            listener.onAdClicked(adResult)
        }

        override fun onAdHidden(maxAd: MaxAd) {
            AdLogger.log("AdSdkApi", "[adId:$adKey] -- ApplovinSplashAdLoader.onAdHidden")
            listener.onAdClosed(adResult)
        }

        /**
         * Only the error code and message are forwarded, and adUnitId is ignored.
         */
        override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
            AdLogger.log("AdSdkApi", "[adId:$adKey] -- ApplovinSplashAdLoader.onAdLoadFailed")
            listener.onAdFailed(maxError.code, maxError.message)
        }

        override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
            AdLogger.log("AdSdkApi", "[adId:$adKey] -- ApplovinSplashAdLoader.onAdDisplayFailed")
            listener.onAdShowFail()
        }
    }
}
