/*
 * Loads a Pangle app-open ad by passing an AdSlot for the ad id to TTAdNative, with a timeout
 * argument of 10000. When the ad loads, it attaches the interaction listener, fills the shared
 * AdResult and hands it to onAdInfoReady. Revenue is reported at show time, and a skip and a
 * countdown reaching zero are both reported as a close.
 */
package ad.adapters

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppOpenAd
import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adresult.EcpmData

class PangleAppOpenLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        val activity = adSdkParams.activityRef?.get() ?: AdManager.appContext()
        // A missing adId returns without any listener callback; a null ad makes the !! throw.
        val adId = adSdkParams.ad!!.adId ?: return
        val ttAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = AdSlot.Builder()
            .setCodeId(adId)
            .build()
        val adResult = AdResult()
        // This eCPM record holds only the unit id; it is copied into the result only once the ad
        // has loaded.
        val ecpm = EcpmData()
        ecpm.setAdUnitId(adId)
        ttAdNative.loadAppOpenAd(adSlot, object : TTAdNative.AppOpenAdListener {
            // Pangle's error code is passed through unchanged, and a null message becomes an empty
            // string.
            override fun onError(code: Int, message: String?) = listener.onAdFailed(code, message ?: "")

            override fun onAppOpenAdLoaded(ad: TTAppOpenAd) {
                // The interaction listener is set before onAdInfoReady, so it is already in place
                // by the time the caller can show the ad.
                ad.setOpenAdInteractionListener(object : TTAppOpenAd.AppOpenAdInteractionListener {
                    override fun onAdShow() { listener.onAdShown(adResult); listener.onRevenue(adResult.ecpmData, adResult) }
                    override fun onAdClicked() = listener.onAdClicked(adResult)
                    override fun onAdSkip() = listener.onAdClosed(adResult)
                    override fun onAdCountdownToZero() = listener.onAdClosed(adResult)
                })
                adResult.ecpmData = ecpm
                adResult.adObject = ad
                adResult.adController = adSdkParams
                adResult.loadTime = System.currentTimeMillis()
                listener.onAdInfoReady(adResult)
            }
        }, 10000)
    }
}
