/*
 * Requests a Bigo banner for the controller's slot id and forwards load, click, impression,
 * revenue and close events to an AdLoadListener2. The bid price of the loaded BannerAd becomes
 * both the eCPM and the per-impression revenue stored in one AdResult. The interaction and attach
 * listeners are added only after load, and they share that result. Revenue is reported together
 * with each impression, and detaching the banner view both reports a close and destroys the ad.
 */
package app.ads.banner

import lorveno.AdLoadListener2
import lorveno.AdManager
import adutil.AdLogger
import adloader.AdLoader2
import adresult.AdResult
import adrequest.AdController
import android.view.View
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.AdSize
import sg.bigo.ads.api.BannerAd
import sg.bigo.ads.api.BannerAdLoader
import sg.bigo.ads.api.BannerAdRequest

class BigoBannerLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        val context = adSdkParams.activityRef?.get() ?: AdManager.appContext
        // A missing slot id returns before any request is made, so the listener hears nothing.
        val adId = adSdkParams.getBannerAdUnitId() ?: return
        val resultBean = AdResult()
        val request = BannerAdRequest.Builder().withSlotId(adId).withAdSizes(AdSize.BANNER).build()
        // The loader is not kept after loadAd, and its callbacks reach only BigoLoadListener.
        val loader = BannerAdLoader.Builder()
            .withAdLoadListener(BigoLoadListener(adId, listener, resultBean, adSdkParams)).build()
        loader.loadAd(request)
    }
}

private fun AdController.getBannerAdUnitId(): String? = ad.adId

class BigoLoadListener(
    private val adId: String,
    private val listener: AdLoadListener2,
    private val resultBean: AdResult,
    private val adSdkParams: AdController
): AdLoadListener<BannerAd> {

    override fun onAdLoaded(ad: BannerAd) {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- BigoBannerAdLoader.onAdLoaded")
        val adBid = ad.bid
        resultBean.ecpmData.placementId = adId
        // A missing bid counts as a price of 0.0, so eCPM and revenue both become zero rather than
        // failing.
        resultBean.ecpmData.ecpm = adBid?.price ?: 0.0
        resultBean.ad = ad
        resultBean.controller = adSdkParams
        resultBean.loadTime = System.currentTimeMillis()
        // Treats the price as a per-thousand rate and stores the value of one impression, so a
        // price of 2.5 gives revenue 0.0025.
        resultBean.ecpmData.revenue = (adBid?.price ?: 0.0) / 1000.0
        listener.onAdInfoReady(resultBean)
        // The interaction and attach listeners are set only after onAdInfoReady has returned, and
        // they reuse the same result.
        ad.setAdInteractionListener(BigoInteractionListener(adId, listener, resultBean, ad))
        ad.adView().addOnAttachStateChangeListener(BigoAttachListener(adId, listener, resultBean, ad))
    }

    override fun onError(adError: AdError) {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- BigoBannerAdLoader.onAdFailedToLoad${adError.code}---${adError.message}")
        listener.onAdFailed(adError.code, adError.message)
    }
}

class BigoAttachListener(
    private val adId: String,
    private val listener: AdLoadListener2,
    private val resultBean: AdResult,
    private val baseAd: BannerAd
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {

    }

    /**
     * Reports the close first and then destroys the BannerAd, so the ad lives only while its view
     * stays attached.
     */
    override fun onViewDetachedFromWindow(v: View) {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- BigoBannerAdLoader.onAdClosed")
        listener.onAdClosed(resultBean)
        baseAd.destroy()
    }

}

class BigoInteractionListener(
    private val adId: String,
    private val listener: AdLoadListener2,
    private val resultBean: AdResult,
    private val baseAd: BannerAd
) : AdInteractionListener {

    override fun onAdClicked() {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- BigoBannerAdLoader.onAdClicked")
        listener.onAdClicked(resultBean)
    }

    override fun onAdClosed() {

    }

    override fun onAdError(error: AdError) {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- BigoBannerAdLoader.onAdShowFail")
        listener.onAdShowFail()
    }

    /**
     * Revenue goes out with every impression, reusing the ecpmData values computed at load time
     * rather than reading the bid again.
     */
    override fun onAdImpression() {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- BigoBannerAdLoader.onAdImpression")
        listener.onAdImpression(resultBean)
        AdLogger.log("AdSdkApi", "[adId:$adId] -- BigoBannerAdLoader.onAdRevenuePaid, revenue: ${baseAd.bid?.price ?: 0.0}")
        listener.onRevenue(resultBean.ecpmData, resultBean)
    }

    override fun onAdOpened() {

    }

}
