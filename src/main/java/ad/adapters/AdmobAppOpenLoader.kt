/*
 * Loads an AdMob app-open ad in portrait orientation and passes its lifecycle to an
 * AdLoadListener2. load builds a request and an AdResult whose ecpmData is tagged with the ad key,
 * then hands AdmobLoadCallback to AppOpenAd.load. On success the callback attaches a paid-event
 * listener and a full-screen callback to the ad, fills the AdResult and reports it through
 * onAdInfoReady. On failure only the error code and message are forwarded. Later revenue, click,
 * show, dismiss and show-failure events all report against that same AdResult.
 */
package ad.adapters

import lorveno.AdLoadListener2
import lorveno.AdManager
import adutil.AdLogger
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adresult.EcpmData
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

class AdmobAppOpenLoader : AdLoader2 {


    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Falls back to the application context when no activity reference is set or the
        // referenced activity has been collected.
        val activity = adSdkParams.activityRef?.get() ?: AdManager.getApplicationContext()
        // A missing ad throws here, while a null adId makes load return without calling the
        // listener at all.
        val ad = adSdkParams.ad!!
        val adKey = ad.adId?: return


        val adRequest = AdManagerAdRequest.Builder().build()
        val adResult = AdResult()
        // ecpmData is the object held by adResult, so revenue written in onPaidEvent is also seen
        // through adResult.
        val ecpmData = adResult.ecpmData

        ecpmData.setAdId(adKey)

        val callback: AdmobLoadCallback = AdmobLoadCallback(listener, adResult, adKey, ecpmData, adSdkParams)
        AppOpenAd.load(activity, adKey, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, callback)
    }



    class AdmobLoadCallback(private val listener: AdLoadListener2, private val adResult: AdResult, private val adKey: String,
                            private val ecpmData: EcpmData, private val adSdkParams: AdController):
        AppOpenAd.AppOpenAdLoadCallback() {

        override fun onAdLoaded(appOpenAd: AppOpenAd) {
            AdLogger.log("AdSdkApi", "AdmobSplashAdLoader.onAdLoaded")
            // Both listeners are attached before onAdInfoReady hands the result out, so events
            // from a later show reach this callback's listener and adResult.
            appOpenAd.onPaidEventListener =  OnPaidEventListener { adValue: AdValue -> this.onPaidEvent(adKey, ecpmData, adResult, listener, adValue) }
            adResult.setAd(appOpenAd)
            adResult.setAdParams(adSdkParams)
            adResult.setLoadTime(System.currentTimeMillis())
            appOpenAd.fullScreenContentCallback = AdmobFullScreenCallback(listener, adResult)
            listener.onAdInfoReady(adResult)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            AdLogger.log("AdSdkApi", "AdmobSplashAdLoader.onAdFailedToLoad")
            listener.onAdFailed(loadAdError.code, loadAdError.message)
        }

        private fun onPaidEvent(adKey: String, ecpmData: EcpmData, adResult: AdResult, listener: AdLoadListener2, adValue: AdValue) {
            AdLogger.log(
                "AdSdkApi",
                "[adKey:" + adKey + "]" +
                        " -- AdmobBannerLoader.onPaidEvent, revenue: " + adValue.valueMicros+", revenuePrecision: "+adValue.precisionType
            )

            ecpmData.setAdValue(adValue)
            // valueMicros counts millionths of the currency unit, so 2,500 micros becomes a
            // revenue of 0.0025.
            ecpmData.setRevenue(adValue.valueMicros/1000000.0)

            adResult.setAdValue(adValue)

            listener.onRevenue(ecpmData, adResult)
        }


        class AdmobFullScreenCallback(private val listener: AdLoadListener2, private val adResult: AdResult): FullScreenContentCallback() {
            override fun onAdClicked() {
                AdLogger.log("AdSdkApi", "AdmobSplashAdLoader.onAdClicked")
                listener.onAdClicked(adResult)
            }

            override fun onAdDismissedFullScreenContent() {
                AdLogger.log("AdSdkApi", "AdmobSplashAdLoader.onAdDismissedFullScreenContent")
                listener.onAdClosed(adResult)
            }

            /**
             * The AdError is only received here and is not passed on, because onAdShowFail takes
             * no arguments.
             */
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AdLogger.log("AdSdkApi", "AdmobSplashAdLoader.onAdFailedToShowFullScreenContent")
                listener.onAdShowFail()
            }

            /**
             * Impressions are only logged, and nothing is forwarded to the listener.
             */
            override fun onAdImpression() {
                AdLogger.log("AdSdkApi", "AdmobSplashAdLoader.onAdImpression")

            }

            override fun onAdShowedFullScreenContent() {
                AdLogger.log("AdSdkApi", "AdmobSplashAdLoader.onAdShowedFullScreenContent")
                listener.onAdShown(adResult)
            }

        }

    }
}
