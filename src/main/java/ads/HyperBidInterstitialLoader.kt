/*
 * Loads an MC SDK interstitial for the controller's ad id and routes its events to an
 * AdLoadListener2. Before loadAd, load attaches two handlers to the same ad: HyperBidAdListener
 * for the load, display, click, failure and hide events, and a revenue lambda that calls
 * handleRevenue. All of these paths write into one shared AdResult. Each of them that receives an
 * MCAdInfo copies it in, along with the ad, controller, time and eCPM fields, so the result
 * reflects the latest info that arrived.
 */
package ads

import android.app.Activity
import com.mcsdk.core.api.MCAdInfo
import com.mcsdk.core.api.MCAdListener
import com.mcsdk.core.api.MCError
import com.mcsdk.interstitial.api.MCInterstitialAd
import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adutil.AdLogger

class HyperBidInterstitialLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Throws NullPointerException if there is no activity reference or the activity is gone.
        val activity: Activity = adSdkParams.activityRef!!.get()!!
        // A null ad id returns with no listener callback.
        val adId = adSdkParams.ad.adId ?: return
        val result = AdResult()

        val ad = MCInterstitialAd(activity, adId)
        // Both handlers are set before loadAd, so that callbacks raised during the load find them
        // in place.
        ad.setListener(HyperBidAdListener(adId, listener, result, ad, adSdkParams))
        ad.setRevenueListener { info ->
            handleRevenue(
                listener,
                result,
                ad,
                adSdkParams,
                info
            )
        }
        ad.loadAd()
    }

    class HyperBidAdListener(
        val adId: String,
        val listener: AdLoadListener2,
        val result: AdResult,
        val ad: MCInterstitialAd,
        val adSdkParams: AdController
    ) : MCAdListener {
        override fun onAdLoaded(mcAdInfo: MCAdInfo) {
            AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- HyperBidInterstitialLoader.onAdLoaded")
            AdLogger.instance.log("AdSdkApi", "new onAdLoaded adInfo:${mcAdInfo}")
            listener.onAdInfoReady(
                result.apply {
                    // The qualifier is needed because inside apply a bare ad means result.ad.
                    ad = this@HyperBidAdListener.ad
                    adInfo = mcAdInfo
                    adController = adSdkParams
                    loadTime = System.currentTimeMillis()
                    mcAdInfo?.let {
                        ecpmData.apply {
                            // The network's placement id replaces the id passed to load, so later
                            // revenue reports carry the network's id.
                            adId = mcAdInfo.networkPlacementId
                            ecpm = mcAdInfo.ecpm
                            revenue = mcAdInfo.revenue
                        }
                    }
                }
            )
        }

        override fun onAdLoadFailed(mcError: MCError) {
            AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- HyperBidInterstitialLoader.onAdLoadFailed code=${mcError.code} msg=${mcError.message}")
            listener.onAdFailed(mcError.code, mcError.message)
        }

        override fun onAdDisplayed(mcAdInfo: MCAdInfo) {
            AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- HyperBidInterstitialLoader.onAdDisplayed")
            AdLogger.instance.log("AdSdkApi", "new onAdDisplayed adInfo:${mcAdInfo}")
            listener.onAdShown(
                result.apply {
                    // Display refreshes every field from the display-time MCAdInfo, so from here
                    // on loadTime holds the moment of display, not the moment of load.
                    ad = this@HyperBidAdListener.ad
                    adInfo = mcAdInfo
                    adController = adSdkParams
                    loadTime = System.currentTimeMillis()
                    mcAdInfo?.let {
                        ecpmData.apply {
                            adId = mcAdInfo.networkPlacementId
                            ecpm = mcAdInfo.ecpm
                            revenue = mcAdInfo.revenue
                        }
                    }
                }
            )
        }

        override fun onAdClicked(mcAdInfo: MCAdInfo) {
            AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- HyperBidInterstitialLoader.onAdClicked")
            listener.onAdClicked(result)
        }

        override fun onAdDisplayFailed(info: MCAdInfo, error: MCError) {
            AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- HyperBidInterstitialLoader.onAdDisplayFailed code=${error.code}")
            // The MCError is only logged; the listener gets onAdShowFail with no details.
            listener.onAdShowFail()
        }

        override fun onAdHidden(mcAdInfo: MCAdInfo) {
            AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- HyperBidInterstitialLoader.onAdHidden")
            // The result passed here is the one last filled by onAdDisplayed or handleRevenue.
            listener.onAdClosed(result)

        }
    }

    companion object {
        /**
         * Runs each time the SDK reports revenue. It fills the shared result from that MCAdInfo
         * and hands result.ecpmData together with result to onRevenue.
         */
        fun handleRevenue(
            listener: AdLoadListener2,
            result: AdResult,
            interstitialAd: MCInterstitialAd,
            adSdkParams: AdController,
            adInfo: MCAdInfo
        ) {
            AdLogger.instance.log("AdSdkApi", "new setRevenueListener adInfo:${adInfo}")

            listener.onRevenue(
                result.ecpmData.apply {
                    result.ad = interstitialAd
                    result.adInfo = adInfo
                    result.adController = adSdkParams
                    result.loadTime = System.currentTimeMillis()
                    // This nested apply targets the same ecpmData object as the outer one.
                    result.ecpmData.apply {
                        adId = adInfo.networkPlacementId
                        ecpm = adInfo.ecpm
                        revenue = adInfo.revenue
                    }
                },
                result
            )
        }
    }
}
