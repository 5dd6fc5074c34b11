/*
 * Requests one TT banner express ad sized to the full screen width and height for the controller's
 * adId. It falls back to the application when no activity is available, and hands the response to
 * TtBannerListener together with a fresh AdResult.
 */
package app.ads.banner

import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import common.ScreenInfo
import adresult.AdResult
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk

class TtBannerLoader : AdLoader2 {
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        val activity = (adSdkParams.activityRef?.get() ?: AdManager.application)
        // A null adId ends the load with no listener call.
        val adId = adSdkParams.ad!!.adId ?: return
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val width = ScreenInfo.screenWidth()
        val height = ScreenInfo.screenHeight()

        val ttAdSlot: AdSlot = AdSlot.Builder()
            .setCodeId(adId)
            .setExpressViewAcceptedSize(width.toFloat(), height.toFloat())
            .setAdCount(1)
            .build()

        val adResult = AdResult()
        val ecpmData = adResult.ecpmData
        // The adId doubles as the placement id; neither this loader nor TtBannerListener sets ecpm
        // or revenue.
        ecpmData.setPlacementId(adId)
        ttAdNative.loadBannerExpressAd(ttAdSlot, TtBannerListener(adId, listener, adResult, adSdkParams))
    }
}
