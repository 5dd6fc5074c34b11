/*
 * Loads Mintegral native campaigns through MBNativeHandler. It first fills the SDK's properties
 * map with an ad count and video support, then creates the handler and loads. On success the
 * campaign list becomes result.ad and the handler is kept as result.handler. On error the handler
 * is released after the listener is told. The context comes from the controller's activity, or
 * from AdManager.currentContext when there is none, and only its applicationContext reaches the
 * handler.
 */
package ads.nativeloader

import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.NativeListener
import adresult.AdResult
import adresult.EcpmData
import adutil.AdLogger

class MbNativeLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        val context = adSdkParams.activityRef?.get() ?: AdManager.currentContext()
        val adId = adSdkParams.ad!!.adId ?: return
        // Both adId and unitId are needed. If either is missing, load returns without calling the
        // listener.
        val unitId = adSdkParams.ad!!.unitId ?: return
        val result = AdResult()
        val ecpmData = result.ecpmData
        // The !! throws if the SDK returns no properties map. The entries below must be set before
        // the handler is built from it.
        val nativeProperties = MBNativeHandler.getNativeProperties(adId, unitId)!!
        // ad_num falls back to 1 when the mode expression is null, for example when there is no
        // rewardAd.
        nativeProperties["ad_num"] = adSdkParams.rewardAd?.mode ?: 1
        nativeProperties["videoSupport"] = true
        val mbHandler = MBNativeHandler(nativeProperties, context.applicationContext)
        mbHandler.setAdListener(MbNativeListener(adId, ecpmData, listener, result, mbHandler, adSdkParams))
        mbHandler.load()
    }

    class MbNativeListener(
        private val adId: String,
        private val ecpmData: EcpmData,
        private val listener: AdLoadListener2,
        private val result: AdResult,
        private val mbHandler: MBNativeHandler,
        private val adSdkParams: AdController
    ) :
        NativeListener.NativeAdListener {

        override fun onAdLoaded(list: MutableList<Campaign>?, template: Int) {
            AdLogger.d("AdSdkApi", "[adId:$adId] -- MBNativeLoader.onAdLoaded")
            // The placement id is recorded on result.ecpm. No price is set.
            ecpmData.setPlacementId(adId)
            // The campaign list is stored as is and may be null. The template argument is not
            // used.
            result.ad = list
            result.handler = mbHandler
            result.controller = adSdkParams
            result.loadTime = System.currentTimeMillis()
            listener.onAdInfoReady(result)
        }

        override fun onAdFramesLoaded(frames: MutableList<Frame>?) {

        }

        override fun onAdLoadError(errorMsg: String) {
            AdLogger.d("AdSdkApi", "[adId:$adId] -- MBNativeLoader.onAdLoadError" + "---error=" + errorMsg)
            // The fixed code 1005 is reported, and only then is the handler released.
            listener.onAdFailed(1005, errorMsg)
            mbHandler.release()
        }

        override fun onAdClick(campaign: Campaign) {
            AdLogger.d("AdSdkApi", "[adId:$adId] -- MBNativeLoader.onAdClick")
            listener.onAdClicked(result)
        }

        override fun onLoggingImpression(type: Int) {
            AdLogger.d("AdSdkApi", "[adId:$adId] -- MBNativeLoader.onLoggingImpression")
            // Unlike the Bigo loader, an impression here does not send onRevenue.
            listener.onAdImpression(result)
        }
    }
}
