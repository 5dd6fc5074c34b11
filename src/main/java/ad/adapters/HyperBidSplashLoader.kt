/*
 * Loads a HyperBid app-open splash ad through MCAppOpenAd and passes its events to an
 * AdLoadListener2. load creates the ad with a fixed timeout, attaches a HyperBidSplashListener and
 * a HyperBidRevenueListener that share one AdResult, and then starts loading. onAdLoaded,
 * onAdDisplayed and onAdRevenuePaid each overwrite the same fields of that result from the
 * MCAdInfo they receive, so the result holds the values of the latest of these events. Load
 * failures and timeouts both end in onAdFailed.
 */
package ad.adapters

import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adutil.AdLogger
import com.mcsdk.core.api.MCAdInfo
import com.mcsdk.core.api.MCAdRevenueListener
import com.mcsdk.core.api.MCError
import com.mcsdk.splash.api.MCAppOpenAd
import com.mcsdk.splash.api.MCAppOpenAdListener

class HyperBidSplashLoader : AdLoader2 {
    /**
     * This value is the third argument of the MCAppOpenAd constructor; 6000 ms is six seconds.
     */
    private val timeoutMillis: Int = 6000

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // The activity must be present: if activityRef is null or its reference is cleared, !!
        // throws.
        val activity = adSdkParams.activityRef!!.get()!!
        // A missing adId ends load without any listener callback.
        val adId = adSdkParams.ad.adId ?: return
        val result = AdResult()
        val ad: MCAppOpenAd = MCAppOpenAd(activity, adId, timeoutMillis)
        // Both listeners are attached before loadAd, so callbacks raised while loading reach them.
        ad.setListener(HyperBidSplashListener(adId, listener, result, ad, adSdkParams))
        ad.setRevenueListener(HyperBidRevenueListener(listener, result, ad, adSdkParams))
        ad.loadAd()
    }


    class HyperBidSplashListener(
        private val adId: String,
        private val listener: AdLoadListener2,
        private val result: AdResult,
        private val ad: MCAppOpenAd,
        private val adController: AdController
    ) :
        MCAppOpenAdListener {
        override fun onAdClicked(info: MCAdInfo) {
            AdLogger.log(
                "AdSdkApi",
                "[adId:$adId] -- HyperBidSplashAdLoader.onAdClicked"
            )
            listener.onAdClicked(result)
        }

        override fun onAdDisplayed(info: MCAdInfo) {
            AdLogger.log(
                "AdSdkApi",
                "[adId:$adId] -- HyperBidSplashAdLoader.onAdDisplayed"
            )
            // Refills the result from the display-time info, so loadTime now holds the display
            // time, and ecpm and revenue are the values reported at display.
            result.adObject = ad
            result.adInfo = info
            result.adController = adController
            result.loadTime = System.currentTimeMillis()
            result.ecpmData.placementId = info.getNetworkPlacementId()

            result.ecpmData.ecpm = info.ecpm
            // Revenue is taken from the info as it is, with no division by 1000.
            result.ecpmData.revenue = info.revenue

            listener.onAdShown(result)
        }

        override fun onAdHidden(info: MCAdInfo) {
            AdLogger.log(
                "AdSdkApi",
                "[adId:$adId] -- HyperBidSplashAdLoader.onAdHidden"
            )
            // Hiding the ad is reported as onAdClosed.
            listener.onAdClosed(result)
        }

        override fun onAdDisplayFailed(info: MCAdInfo, err: MCError) {
            AdLogger.log(
                "AdSdkApi",
                "[adId:$adId] -- HyperBidSplashAdLoader.onAdDisplayFailed code=" + err.code
            )
            // Only the failure is reported; the error code appears only in the log.
            listener.onAdShowFail()
        }

        override fun onAdLoaded(info: MCAdInfo) {
            AdLogger.log(
                "AdSdkApi",
                "[adId:$adId] -- HyperBidSplashAdLoader.onAdLoaded"
            )
            result.adObject = ad
            result.adInfo = info
            result.adController = adController
            result.loadTime = System.currentTimeMillis()
            result.ecpmData.placementId = info.getNetworkPlacementId()
            result.ecpmData.ecpm = info.ecpm
            result.ecpmData.revenue = info.revenue
            listener.onAdInfoReady(result)
        }

        override fun onAdLoadFailed(error: MCError) {
            AdLogger.log(
                "AdSdkApi",
                "[adId:$adId] -- HyperBidSplashAdLoader.onAdLoadFailed code=" + error.code + " msg=" + error.message
            )
            // The SDK's error code and message are passed on unchanged.
            listener.onAdFailed(error.code, error.message)
        }

        override fun onAdLoadTimeout() {
            AdLogger.log(
                "AdSdkApi",
                "[adId:$adId] -- HyperBidSplashAdLoader.onAdLoadTimeout"
            )
            // A timeout is reported with code -1 and the fixed message "load timeout".
            listener.onAdFailed(-1, "load timeout")
        }
    }

    /**
     * This listener holds no adId, so revenue events are not logged.
     */
    class HyperBidRevenueListener(
        private val listener: AdLoadListener2,
        private val result: AdResult,
        private val ad: MCAppOpenAd,
        private val adController: AdController
    ) :
        MCAdRevenueListener {
        override fun onAdRevenuePaid(info: MCAdInfo) {
            // Fields are refreshed from the paid info before onRevenue, so ecpm and revenue
            // match this event.
            result.adObject = ad
            result.adInfo = info
            result.adController = adController
            result.loadTime = System.currentTimeMillis()
            result.ecpmData.placementId = info.getNetworkPlacementId()
            result.ecpmData.ecpm = info.ecpm
            result.ecpmData.revenue = info.revenue
            listener.onRevenue(result.ecpmData,result)
        }
    }
}
