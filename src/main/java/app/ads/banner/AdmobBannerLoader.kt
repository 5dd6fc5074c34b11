/*
 * Loads a standard-size AdMob banner for the controller's ad unit id and relays its lifecycle to
 * an AdLoadListener2. One AdResult is shared by the SDK listener, the attach listener and the
 * paid-event callback, so load info, clicks, impressions, closes and revenue all report the same
 * object. All three listeners are attached before loadAd starts the request.
 */
package app.ads.banner

import lorveno.AdLoadListener2
import lorveno.AdManager
import adutil.AdLogger
import adloader.AdLoader2
import adresult.AdResult
import adresult.EcpmData
import adrequest.AdController
import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AdmobBannerLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Prefers the live activity from the weak reference and falls back to the application
        // context when the activity is gone or was never set.
        val context: Context = adSdkParams.activityRef?.get() ?: AdManager.appContext
        // Without an ad unit id the method returns before any request, and the listener gets no
        // callback at all, not even a failure.
        val adId = adSdkParams.getBannerAdUnitId() ?: return
        val adSize = AdSize.BANNER
        val adView = AdView(context)
        adView.adUnitId = adId
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        val resultBean = AdResult()
        // This is the result's own EcpmData instance, so writes through ecpmData, such as the
        // placement id and later revenue, show up in resultBean too.
        val ecpmData = resultBean.ecpmData
        ecpmData.placementId = adId
        adView.adListener = AdmobBannerAdListener(adId, listener, resultBean, adView, adSdkParams)
        // Impressions come from the SDK's onAdImpression alone; a detach reports a close.
        adView.addOnAttachStateChangeListener(AdmobAttachListener(listener, resultBean))
        adView.setOnPaidEventListener { adValue -> reportPaidEvent(adId, ecpmData, resultBean, listener, adValue) }
        adView.loadAd(adRequest)
    }
}

private fun AdController.getBannerAdUnitId(): String? = ad.adId

/**
 * Converts the SDK's micro-unit value to currency units, so 1,500,000 micros becomes 1.5. The raw
 * AdValue is stored on both the EcpmData and the result before onRevenue fires.
 */
private fun AdmobBannerLoader.reportPaidEvent(adId: String, ecpmData: EcpmData, resultBean: AdResult, listener: AdLoadListener2, adValue: AdValue) {
    AdLogger.log("AdSdkApi", "[adKey:$adId] -- AdmobBannerLoader.onPaidEvent, revenue: ${adValue.valueMicros}, revenuePrecision: ${adValue.precisionType}")
    ecpmData.revenue = adValue.valueMicros / 1000000.0
    ecpmData.adValue = adValue
    resultBean.adValue = adValue
    listener.onRevenue(ecpmData, resultBean)
}

class AdmobBannerAdListener(
    private val adId: String,
    private val listener: AdLoadListener2,
    private val resultBean: AdResult,
    private val adView: AdView,
    private val adSdkParams: AdController
) : AdListener() {

    override fun onAdClicked() {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- AdmobBannerAdLoader.onAdClicked")
        listener.onAdClicked(resultBean)
    }

    /**
     * Only logged; closes are reported when the view is detached, through AdmobAttachListener.
     */
    override fun onAdClosed() {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- AdmobBannerAdLoader.onAdClosed")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- AdmobBannerAdLoader.onAdFailedToLoad")
        listener.onAdFailed(loadAdError.code, loadAdError.message)
    }

    override fun onAdImpression() {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- AdmobBannerAdLoader.onAdImpression")
        listener.onAdImpression(resultBean)
    }

    /**
     * Fills the shared result with the view, controller and load timestamp before handing it over,
     * so the receiver gets this AdView to show.
     */
    override fun onAdLoaded() {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- AdmobBannerAdLoader.onAdLoaded")
        resultBean.ad = adView
        resultBean.controller = adSdkParams
        resultBean.loadTime = System.currentTimeMillis()
        listener.onAdInfoReady(resultBean)
    }

    override fun onAdOpened() {
        AdLogger.log("AdSdkApi", "[adId:$adId] -- AdmobBannerAdLoader.onAdOpened")
    }
}

class AdmobAttachListener(
    private val listener: AdLoadListener2,
    private val resultBean: AdResult
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    /**
     * Fires on every detach, so a view that is attached and detached again reports a close each
     * time.
     */
    override fun onViewDetachedFromWindow(v: View) {
        listener.onAdClosed(resultBean)
    }
}
