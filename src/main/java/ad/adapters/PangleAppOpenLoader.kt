package ad.adapters

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import admodel.AdResult
import admodel.EcpmData

class PangleAppOpenLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Falls back to the application context when no activity is still held.
        val activity = adSdkParams.activityRef?.get() ?: AdManager.appContext()
        val adId = adSdkParams.ad!!.adId ?: return
        val ttAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = AdSlot.Builder()
            .setCodeId(adId)
            .build()
        val adResult = AdResult()
        val ecpm = EcpmData()
        ecpm.setAdUnitId(adId)
        // The last argument sets a 10000 ms load timeout.
        ttAdNative.loadAppOpenAd(adSlot, object : TTAdNative.AppOpenAdListener {
        }, 10000)
    }
}
