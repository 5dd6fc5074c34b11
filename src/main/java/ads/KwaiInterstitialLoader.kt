/*
 * Loads a Kwai interstitial through the SDK's loader manager and relays its load and display
 * callbacks to an AdLoadListener2. load creates an EcpmData tagged with the ad id and an AdResult.
 * It then builds a loader whose config joins two listeners: KwaiAdLoadListener, which fills the
 * result on success, and KwaiInterstitialListener, which reports shown, revenue, click and close
 * from that same result. The built loader is stored in the loader property, so it outlives the
 * load call.
 */
package ads

import com.kwai.network.sdk.KwaiAdSDK
import com.kwai.network.sdk.constant.KwaiError
import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAd
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest
import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAdListener
import com.kwai.network.sdk.loader.common.interf.AdLoadListener
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader
import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adresult.EcpmData
import adutil.AdLogger

class KwaiInterstitialLoader : AdLoader2 {
    /**
     * Holds the latest loader; each load call replaces it, so one instance only keeps its newest
     * request.
     */
    var loader: IKwaiAdLoader<KwaiInterstitialAdRequest>? = null

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // The ad!! throws if the controller has no ad; a null adId returns with no callback.
        val adId = adSdkParams.ad!!.adId ?: return
        val result = AdResult()
        val ecpmData = EcpmData().apply {
            this.adId = adId
        }

        val loaderManager = KwaiAdSDK.getKwaiAdLoaderManager()
        // Without a loader manager the load fails at once with code -1 and "init fail", so the
        // caller does not wait for nothing.
        if (loaderManager == null) {
            AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- KwaiInterstitialLoader.loaderManager is null")
            listener.onAdFailed(-1, "init fail")
            return
        }
        // Both listeners go into the one config, and each shares the result created above.
        loader = loaderManager.buildInterstitialAdLoader(
            KwaiInterstitialAdConfig.Builder(KwaiAdLoadListener(adId, this, listener, ecpmData, result, adSdkParams))
                .withKwaiInterstitialAdListener(KwaiInterstitialListener(adId, listener, result, this))
                .build()
        )
        // The ad id doubles as the request's slot; the outcome comes back through
        // KwaiAdLoadListener.
        loader?.loadAd(KwaiInterstitialAdRequest(adId))
    }

    class KwaiAdLoadListener(
        val adId: String,
        val loader: KwaiInterstitialLoader,
        val listener: AdLoadListener2,
        val ecpmData: EcpmData,
        val result: AdResult,
        val adController: AdController
    ) : AdLoadListener<IKwaiInterstitialAd> {
        override fun onAdLoadStart(trackId: String?) {
        }

        override fun onAdLoadSuccess(trackId: String?, ad: IKwaiInterstitialAd) {
            // price is text. For example, "1.8" gives ecpm 1.8 and revenue 0.0018, while text that
            // does not parse gives 0.0 for both.
            ecpmData.ecpm = ad.price.toDoubleOrNull() ?: 0.0
            // the price is an eCPM: one impression earns price / 1000
            ecpmData.revenue = ecpmData.ecpm / 1000
            // This replaces the result's own EcpmData with the one made in load, so later
            // onRevenue calls receive this object.
            result.ecpmData = ecpmData
            result.ad = ad
            result.adController = adController
            result.loadTime = System.currentTimeMillis()
            listener.onAdInfoReady(result)
        }

        override fun onAdLoadFailed(trackId: String?, error: KwaiError) {
            listener.onAdFailed(error.code, error.msg)
        }
    }

    class KwaiInterstitialListener(
        val adId: String,
        val listener: AdLoadListener2,
        val result: AdResult,
        val owner: KwaiInterstitialLoader
    ) : IKwaiInterstitialAdListener {
        override fun onAdShow() {
            listener.onAdShown(result)
            // Revenue is reported on every show, straight after onAdShown, using the eCPM set at
            // load.
            listener.onRevenue(result.ecpmData, result)
        }

        override fun onAdShowFailed(error: KwaiError) {
            listener.onAdShowFail()
        }

        override fun onAdClick() {
            listener.onAdClicked(result)
        }

        override fun onAdClose() {
            listener.onAdClosed(result)
        }

        /**
         * Playback completion is not passed on.
         */
        override fun onAdPlayComplete() {
        }
    }
}
