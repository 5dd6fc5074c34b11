/*
 * Loads a Facebook Audience Network banner whose size comes from the shared BannerConfig and
 * relays its events to an AdLoadListener2. The ad listener is passed through the load config
 * rather than set on the view, and closes come from the view being detached. No eCPM or revenue is
 * filled in for this network.
 */
package app.ads.banner

import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adresult.AdResult
import adrequest.AdController
import android.content.Context
import android.view.View
import app.ads.BannerConfig
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdView

class FacebookBannerLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        val context: Context = adSdkParams.activityRef?.get() ?: AdManager.appContext
        // A missing placement id returns before the view is built, and no callback follows.
        val adId = adSdkParams.getBannerAdUnitId() ?: return
        val resultBean = AdResult()
        val bannerConfig = BannerConfig.getInstance()
        val adView = AdView(context, adId, bannerConfig.bannerSize)
        val adListener = FacebookAdListener(adId, listener, resultBean, adView, adSdkParams)
        adView.addOnAttachStateChangeListener(FacebookAttachListener(listener, resultBean))
        // The listener travels inside the load config, so only this request's callbacks reach
        // FacebookAdListener.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build())
    }
}

private fun AdController.getBannerAdUnitId(): String? = ad.adId

class FacebookAdListener(
    private val adId: String,
    private val listener: AdLoadListener2,
    private val resultBean: AdResult,
    private val adView: AdView,
    private val adSdkParams: AdController
) : AdListener {

    override fun onError(ad: Ad?, adError: AdError) {
        listener.onAdFailed(adError.errorCode, adError.errorMessage)
    }

    /**
     * Stores the view, controller and timestamp; unlike the other banner loaders, ecpmData is left
     * as the new AdResult created it.
     */
    override fun onAdLoaded(ad: Ad?) {
        resultBean.ad = adView
        resultBean.controller = adSdkParams
        resultBean.loadTime = System.currentTimeMillis()
        listener.onAdInfoReady(resultBean)
    }

    override fun onAdClicked(ad: Ad?) {
        listener.onAdClicked(resultBean)
    }

    /**
     * The SDK's logged impression is the impression signal passed on.
     */
    override fun onLoggingImpression(ad: Ad?) {
        listener.onAdImpression(resultBean)
    }
}

/**
 * The listener may be null, in which case a detach does nothing; otherwise every detach reports a
 * close.
 */
class FacebookAttachListener(
    private val listener: AdLoadListener2?,
    private val resultBean: AdResult
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {

    }

    override fun onViewDetachedFromWindow(v: View) {
        listener?.onAdClosed(resultBean)
    }
}
