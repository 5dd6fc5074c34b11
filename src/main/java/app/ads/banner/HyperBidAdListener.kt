/*
 * Translates MCAdView banner callbacks into AdLoadListener2 calls for one load, writing into a
 * single AdResult that HyperBidBannerLoader creates per load. onAdLoaded fills the result with the
 * view, MCAdInfo, controller, current time, placement id, ecpm and revenue, then reports
 * onAdInfoReady. onAdDisplayed refills the same fields before onAdShown, so the result holds the
 * values of whichever callback ran last. Clicks and hides pass the same result on, while load and
 * display failures are reported without it.
 */
package app.ads.banner

import lorveno.AdLoadListener2
import adutil.AdLogger
import adrequest.AdController
import adresult.AdResult
import com.mcsdk.banner.api.MCAdView
import com.mcsdk.banner.api.MCAdViewAdListener
import com.mcsdk.core.api.MCAdInfo
import com.mcsdk.core.api.MCError

/**
 * Forwards MCAdView banner events to the AdLoadListener2. It shares its AdResult with the revenue
 * listener for the same view.
 */
class HyperBidAdListener(
    private val adId: String,
    private val listener: AdLoadListener2,
    private val adResult: AdResult,
    private val adView: MCAdView,
    private val adSdkParams: AdController
) : MCAdViewAdListener {
    /**
     * Passes the shared result, so the listener sees whatever the latest load, display or revenue
     * callback stored in it.
     */
    override fun onAdClicked(mcAdInfo: MCAdInfo) {
        AdLogger.logger.log("AdSdkApi", "[adId:$adId] -- HyperBidBannerLoader.onAdClicked")
        listener.onAdClicked(adResult)
    }

    /**
     * Collapse and expand events are ignored and reach no listener.
     */
    override fun onAdCollapsed(mcAdInfo: MCAdInfo) {
    }

    override fun onAdDisplayFailed(
        mcAdInfo: MCAdInfo,
        mcError: MCError
    ) {
        AdLogger.logger.log(
            "AdSdkApi",
            "[adId:$adId] -- HyperBidBannerLoader.onAdDisplayFailed code=" + mcError.code
        )
        // No result and no error code are passed for a display failure; the code appears only in
        // the log.
        listener.onAdShowFail()
    }

    override fun onAdDisplayed(mcAdInfo: MCAdInfo) {
        AdLogger.logger.log("AdSdkApi", "[adId:$adId] -- HyperBidBannerLoader.onAdDisplayed")
        // Overwrites every field set at load time, including the load time, with the displayed
        // ad's info.
        adResult.setView(adView)
        adResult.setAdInfo(mcAdInfo)
        adResult.setAdItem(adSdkParams)
        adResult.setLoadTime(System.currentTimeMillis())
        adResult.ecpmData().setPlacementId(mcAdInfo.networkPlacementId)
        adResult.ecpmData().setEcpm(mcAdInfo.ecpm)
        adResult.ecpmData().setRevenue(mcAdInfo.revenue)
        listener.onAdShown(adResult)
    }

    override fun onAdExpanded(mcAdInfo: MCAdInfo) {
    }

    override fun onAdHidden(mcAdInfo: MCAdInfo) {
        AdLogger.logger.log("AdSdkApi", "[adId:$adId] -- HyperBidBannerLoader.onAdHidden")
        listener.onAdClosed(adResult)
    }

    override fun onAdLoadFailed(mcError: MCError) {
        AdLogger.logger.log(
            "AdSdkApi", "[adId:" + adId + "] -- " + "HyperBidBannerLoader.onAdLoadFailed code=" + mcError.code + " msg="
                    + mcError.message
        )
        // The SDK error code and message are forwarded unchanged.
        listener.onAdFailed(mcError.code, mcError.message)
    }

    override fun onAdLoaded(mcAdInfo: MCAdInfo) {
        AdLogger.logger.log("AdSdkApi", "[adId:$adId] -- HyperBidBannerLoader.onAdLoaded")
        adResult.setView(adView)
        adResult.setAdInfo(mcAdInfo)
        adResult.setAdItem(adSdkParams)
        adResult.setLoadTime(System.currentTimeMillis())
        adResult.ecpmData().setPlacementId(mcAdInfo.networkPlacementId)
        adResult.ecpmData().setEcpm(mcAdInfo.ecpm)
        adResult.ecpmData().setRevenue(mcAdInfo.revenue)
        // Load success is reported as info ready; the shown event comes separately from
        // onAdDisplayed.
        listener.onAdInfoReady(adResult)
    }
}
