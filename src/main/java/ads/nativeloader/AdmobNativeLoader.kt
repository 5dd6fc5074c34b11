/*
 * Loads one AdMob native ad for the ad id carried by an AdController and passes the SDK's events
 * to an AdLoadListener2. load builds the request and an AdLoader whose native-ad callback goes to
 * onNativeAdReady. That method registers a paid-event handler, drops the ad if the hosting
 * activity is finishing or destroyed, and otherwise fills the AdResult and reports it ready.
 * Clicks, impressions and failures go straight to the listener, while revenue arrives later
 * through onPaidEvent, which writes into the same EcpmData the result holds.
 */
package ads.nativeloader

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adresult.EcpmData
import adutil.AdLogger

class AdmobNativeLoader : AdLoader2 {
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Uses the activity if the weak reference still holds one, otherwise the application
        // context.
        val context = adSdkParams.activityRef?.get() ?: AdManager.getAppContext()
        // Throws if the controller carries no ad item.
        val adItem = adSdkParams.ad!!
        val adId = adItem.adId
        // With a null ad id nothing is loaded and the listener is never called.
        if (adId != null) {
            val adRequest = AdRequest.Builder().build()
            val adResult = AdResult()
            // This is the result's own EcpmData, so values set here and in onPaidEvent show up on
            // adResult without attaching it again.
            val ecpmData = adResult.ecpmData
            ecpmData.setPlacementId(adId)
            val adLoader =
                AdLoader.Builder(context, adId).forNativeAd { ad ->
                    onNativeAdReady(
                        adId,
                        adSdkParams,
                        listener,
                        adResult,
                        ecpmData,
                        ad
                    )
                }
                    .withAdListener(object : AdListener() {
                        override fun onAdClicked() {
                            AdLogger.log("AdSdkApi", "[adId:$adId] -- AdmobNativeAdLoader.onAdClicked")
                            listener.onAdClicked(adResult)
                        }

                        override fun onAdClosed() {
                            AdLogger.log("AdSdkApi", "[adId:$adId] -- AdmobNativeAdLoader.onAdClosed")
                        }

                        // A failure reports only the code and message; no AdResult is passed.
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            AdLogger.log("AdSdkApi", "[adId:$adId] -- AdmobNativeAdLoader.onAdFailedToLoad")
                            listener.onAdFailed(adError.code, adError.message)
                        }

                        override fun onAdImpression() {
                            AdLogger.log("AdSdkApi", "[adId:$adId] -- AdmobNativeAdLoader.onAdImpression")
                            listener.onAdImpression(adResult)
                        }

                        override fun onAdLoaded() {
                            AdLogger.log("AdSdkApi", "[adId:$adId] -- AdmobNativeAdLoader.onAdLoaded")
                        }

                        override fun onAdOpened() {
                            AdLogger.log("AdSdkApi", "[adId:$adId] -- AdmobNativeAdLoader.onAdOpened")
                        }
                    }).build()
            adLoader.loadAd(adRequest)
        }
    }

    private companion object {
        fun onNativeAdReady(
            adId: String,
            adSdkParams: AdController,
            listener: AdLoadListener2,
            adResult: AdResult,
            ecpmData: EcpmData,
            ad: NativeAd
        ) {
            AdLogger.log("AdSdkApi", "[adId:" + adId + "] -- AdmobNativeAdLoader.forNativeAd" + " - ad: " + ad)
            // The paid handler is set before the activity check, so it is attached even to an ad
            // that is then destroyed.
            ad.setOnPaidEventListener { adValue ->
                onPaidEvent(
                    adId,
                    ecpmData,
                    adResult,
                    listener,
                    adValue
                )
            }

            //判断activity是否销毁，如果已经销毁，及时释放ad
            val activity = adSdkParams.activityRef?.get()
            // Because && binds tighter than ||, this is true only for a non-null activity that is
            // finishing or destroyed; with no activity, as when the app context was used, the ad
            // is kept and reported.
            if (activity != null && activity.isFinishing || activity != null && activity.isDestroyed) {
                ad.destroy()
                listener.onAdFailed(-1, "activity destroyed")
                return
            }
            adResult.setAd(ad)
            adResult.setAdSdkParams(adSdkParams)
            adResult.setLoadTime(System.currentTimeMillis())
            listener.onAdInfoReady(adResult)
        }

        fun onPaidEvent(
            adId: String,
            ecpmData: EcpmData,
            adResult: AdResult,
            listener: AdLoadListener2,
            adValue: AdValue
        ) {
            AdLogger.log(
                "AdSdkApi", "[adKey:" + adId + "] -- AdmobBannerLoader.onPaidEvent"
                        + ", revenue: " + adValue.valueMicros
                        + ", revenuePrecision: " + adValue.precisionType
            )
            ecpmData.setAdValue(adValue)
            // AdMob reports value in micros, so 2500 micros becomes a revenue of 0.0025.
            ecpmData.setRevenue(adValue.valueMicros / 1e6)
            adResult.setAdValue(adValue)
            listener.onRevenue(ecpmData, adResult)
        }
    }
}
