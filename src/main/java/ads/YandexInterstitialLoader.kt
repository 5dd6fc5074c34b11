/*
 * Loads a Yandex interstitial through two listener stages. load sets YandexLoadListener on an
 * InterstitialAdLoader and requests the ad id. On success, the listener fills the AdResult, calls
 * onAdInfoReady, and attaches a YandexEventListener to the loaded ad. That listener forwards show,
 * show failure, close and click against the same AdResult. Load failures pass the SDK's code and
 * description through.
 */
package ads

import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import adresult.AdResult
import adutil.AdLogger

class YandexInterstitialLoader : AdLoader2 {
    override fun load(
        adSdkParams: AdController,
        listener: AdLoadListener2,
                       ) {
        // Both the activity reference and its activity must be present, and either one missing
        // throws.
        val activity = adSdkParams.activityRef!!.get()!!
        val adId = adSdkParams.ad!!.adId ?: return
        val adResult = AdResult()

        // A new loader is created for each load call, and it holds that call's load listener.
        val interstitialAdLoader = InterstitialAdLoader(activity)
        interstitialAdLoader.setAdLoadListener(
            YandexLoadListener(adId,
                listener,
                adResult,
                adSdkParams)
                                              )

        val adRequestConfiguration = AdRequestConfiguration.Builder(adId).build()
        interstitialAdLoader.loadAd(adRequestConfiguration)
    }

    class YandexLoadListener(
        private val adId: String,
        private val listener: AdLoadListener2,
        private val adResult: AdResult,
        private val adSdkParams: AdController
                            ) : InterstitialAdLoadListener {

        override fun onAdLoaded(ad: InterstitialAd) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- YandexInterstitialAdLoader.onAdLoaded")
            adResult.ad = ad
            adResult.adController = adSdkParams
            adResult.loadTime = System.currentTimeMillis()
            // onRevenue later reports this ecpmData, and this file sets only its placement id.
            adResult.ecpmData.placementId = adId
            listener.onAdInfoReady(adResult)
            // Show-time events for this ad reach the listener only through YandexEventListener,
            // which is attached after onAdInfoReady has been called.
            ad.setAdEventListener(
                YandexEventListener(adId,
                    listener,
                    adResult,
                    ad)

                                             )
        }

        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- YandexInterstitialAdLoader.onAdFailedToLoad" +
                adRequestError.code + "---" + adRequestError.description)
            // The SDK's code and description go to the listener unchanged.
            listener.onAdFailed(adRequestError.code,adRequestError.description)
        }

        /**
         * Created once per loaded ad. It holds that ad so it can detach itself when the show ends.
         */
        class YandexEventListener(
            private val adId: String,
            private val listener: AdLoadListener2,
            private val adResult: AdResult,
            private val ad: InterstitialAd
                                 ) : InterstitialAdEventListener {

            override fun onAdShown() {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- YandexInterstitialAdLoader.onAdDisplayed")
                listener.onAdShown(adResult)
                // Shown is reported first, then revenue.
                adResult.ecpmData.let { listener.onRevenue(it, adResult) }
            }

            override fun onAdFailedToShow(adError: AdError) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- YandexInterstitialAdLoader.onAdDisplayFailed")
                listener.onAdShowFail()
                // Detaching after a failed show stops any further events of this ad from reaching
                // the listener.
                ad.setAdEventListener(null)
            }

            override fun onAdDismissed() {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- YandexInterstitialAdLoader.onAdHidden")
                listener.onAdClosed(adResult)
                // Detached on dismissal for the same reason, so nothing more is forwarded for this
                // ad after it closes.
                ad.setAdEventListener(null)
            }

            override fun onAdClicked() {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- YandexInterstitialAdLoader.onAdClicked")
                listener.onAdClicked(adResult)
            }

            /**
             * Impressions are not reported, and onAdShown alone triggers both shown and revenue.
             */
            override fun onAdImpression(impressionData: ImpressionData?) {
            }
        }
    }

}
