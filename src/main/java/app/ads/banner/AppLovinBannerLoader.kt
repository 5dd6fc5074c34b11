/*
 * Loads an AppLovin MAX banner into a MaxAdView and forwards its events to an AdLoadListener2. The
 * load callback copies the placement, eCPM and MaxAd into a shared AdResult, while the revenue
 * callback writes into a separate EcpmData that the result only points to once onAdLoaded has run.
 * Display counts as the impression and hiding as the close.
 */
package app.ads.banner

import lorveno.AdLoadListener2
import adutil.AdLogger
import adloader.AdLoader2
import adresult.AdResult
import adresult.EcpmData
import adrequest.AdController
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView

class AppLovinBannerLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Requires a live activity: a null reference or a cleared one throws NullPointerException
        // here, whereas the other banner loaders fall back to the application context.
        val activity = adSdkParams.activityRef!!.get()!!
        // A missing ad unit id ends the call silently, with no failure reported.
        val adId = adSdkParams.getBannerAdUnitId() ?: return
        val resultBean = AdResult()
        val ecpmData = EcpmData()
        val view = MaxAdView(adId, MaxAdFormat.BANNER, activity)
        view.setListener(AppLovinAdListener(adId, ecpmData, listener, resultBean, view, adSdkParams))
        view.setRevenueListener { ad -> reportRevenue(adId, ecpmData, listener, resultBean, ad) }
        view.loadAd()
    }
}

private fun AdController.getBannerAdUnitId(): String? = ad.adId

/**
 * ad.revenue is passed through unchanged, with no unit conversion, and reported with the same
 * result object that the load callback fills.
 */
private fun AdLoader2.reportRevenue(adId: String, ecpmData: EcpmData, listener: AdLoadListener2, resultBean: AdResult, ad: MaxAd) {
    AdLogger.log("AdSdkApi", "[adId:$adId] -- AppLovinBannerLoader.onAdRevenuePaid, adPlacement: ${ad.placement}, revenue: ${ad.revenue}, revenuePrecision: ${ad.revenuePrecision}")
    ecpmData.revenue = ad.revenue
    listener.onRevenue(ecpmData, resultBean)
}

class AppLovinAdListener(
    private val adId: String,
    private val ecpmData: EcpmData,
    private val listener: AdLoadListener2,
    private val resultBean: AdResult,
    private val view: MaxAdView,
    private val adSdkParams: AdController
) : MaxAdViewAdListener {

    override fun onAdClicked(ad: MaxAd) {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- AppLovinBannerLoader.onAdClicked")
        listener.onAdClicked(resultBean)
    }

    /**
     * Expand and collapse events are ignored.
     */
    override fun onAdCollapsed(ad: MaxAd) {
    }

    /**
     * Display failures go out as onAdShowFail, which carries neither the error nor the result.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- AppLovinBannerLoader.onAdDisplayFailed")
        listener.onAdShowFail()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- AppLovinBannerLoader.onAdDisplayed")
        listener.onAdImpression(resultBean)
    }

    override fun onAdExpanded(ad: MaxAd) {
    }

    override fun onAdHidden(ad: MaxAd) {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- AppLovinBannerLoader.onAdHidden")
        listener.onAdClosed(resultBean)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- AppLovinBannerLoader.onAdLoadFailed")
        listener.onAdFailed(error.code, error.message)
    }

    override fun onAdLoaded(ad: MaxAd) {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- AppLovinBannerLoader.onAdLoaded--[placement_id:" + ad.getNetworkPlacement() + "]")
        ecpmData.placementId = ad.getNetworkPlacement()
        // The eCPM is the revenue of one impression scaled to a thousand impressions, so revenue
        // 0.002 gives ecpm 2.0.
        ecpmData.ecpm = ad.revenue * 1000
        resultBean.ecpmData = ecpmData
        resultBean.ad = view
        resultBean.maxAd = ad
        resultBean.controller = adSdkParams
        resultBean.loadTime = System.currentTimeMillis()
        listener.onAdInfoReady(resultBean)
    }
}
