package app.ads.banner

import lorveno.AdLoadListener
import lorveno.AdManager
import adloader.AdLoader
import adrequest.AdController
import ad.nativeview.ScreenSizes
import adresult.AdResult
import adresult.EcpmData
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk

class TtBannerLoader : AdLoader {
    override fun load(adSdkParams: AdController, listener: AdLoadListener) {
        val activity = (adSdkParams.activityRef?.get() ?: AdManager.application)
        // A missing adId ends the load without notifying the listener.
        val adId = adSdkParams.ad!!.adId ?: return
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        adSdkParams.fullscreenAd
        // The express view may grow as large as the full screen size.
        val width = ScreenSizes.width()
        adSdkParams.fullscreenAd
        val height = ScreenSizes.height()

        val ttAdSlot: AdSlot = AdSlot.Builder()
            .setCodeId(adId)
            .setExpressViewAcceptedSize(width.toFloat(), height.toFloat())
            .setAdCount(1)
            .build();

        val adResult = AdResult()
        val ecpmData = EcpmData()
        ecpmData.setPlacementId(adId)
        ttAdNative.loadBannerExpressAd(ttAdSlot, TtBannerListener(adId, listener, adResult, adSdkParams))
    }
}
