/*
 * Loads a Yandex app-open ad: an AppOpenAdLoader bound to the activity is given a request
 * configuration that carries only the ad id. When the ad loads, the result is filled and passed to
 * onAdInfoReady, and then an event listener is attached to the loaded ad to relay clicks, shows,
 * show failures and dismissals. Both a failed show and a dismissal clear that event listener, so
 * that ad sends no further events to the caller. Revenue is reported when the ad is shown. Load
 * errors carry Yandex's own code and description.
 */
package ad.adapters

import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adutil.AdLogger

class YandexAppOpenLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // A live activity is required: the !! throws if the reference or the activity is null.
        val activity = adSdkParams.activityRef!!.get()!!
        // A missing adId returns before the loader is created, and the listener receives no
        // callback.
        val adId = adSdkParams.ad?.adId ?: return
        val adResult = AdResult()

        val appOpenAdLoader = AppOpenAdLoader(activity)
        appOpenAdLoader.setAdLoadListener(object : AppOpenAdLoadListener {
            override fun onAdLoaded(ad: AppOpenAd) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- YandexSplashAdLoader.onAdLoaded")
                adResult.setAdObject(ad)
                adResult.setAdParams(adSdkParams)
                adResult.setLoadTime(System.currentTimeMillis())
                adResult.ecpmData().setAdUnitId(adId)
                listener.onAdInfoReady(adResult)
                // The event listener is attached on the loaded ad itself, after the result has
                // been handed to the caller.
                ad.setAdEventListener(object : AppOpenAdEventListener {
                    override fun onAdImpression(impressionData: ImpressionData?) {

                    }

                    override fun onAdClicked() {
                        AdLogger.log("AdSdkApi", "[adId:$adId] -- YandexSplashAdLoader.onAdClicked")
                        listener.onAdClicked(adResult)
                    }

                    override fun onAdFailedToShow(adError: AdError) {
                        AdLogger.log("AdSdkApi", "[adId:$adId] -- YandexSplashAdLoader.onAdDisplayFailed")
                        listener.onAdShowFail()
                        // Clearing the listener after a failed show stops any further events from
                        // this ad reaching the caller.
                        ad.setAdEventListener(null)
                    }

                    override fun onAdDismissed() {
                        AdLogger.log("AdSdkApi", "[adId:$adId] -- YandexSplashAdLoader.onAdHidden")
                        listener.onAdClosed(adResult)
                        // After a dismissal the listener is cleared as well, so onAdClosed is the
                        // last event relayed for this ad.
                        ad.setAdEventListener(null)
                    }

                    override fun onAdShown() {
                        AdLogger.log("AdSdkApi", "[adId:$adId] -- YandexSplashAdLoader.onAdDisplayed")
                        listener.onAdShown(adResult)
                        // Revenue follows onAdShown and uses eCPM data that carries only the ad
                        // unit id set at load time.
                        listener.onRevenue(adResult.ecpmData(), adResult)
                    }
                })
            }

            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- YandexSplashAdLoader.onAdFailedToLoad${adRequestError.code}---${adRequestError.description}")
                // Yandex's error code and description are passed through unchanged.
                listener.onAdFailed(adRequestError.code, adRequestError.description)
            }
        })

        val adRequestConfiguration = AdRequestConfiguration
            .Builder(adId)
            .build()
        // The load starts only after the load listener is set.
        appOpenAdLoader.loadAd(adRequestConfiguration)
    }
}
