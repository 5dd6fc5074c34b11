/*
 * Loads a Mintegral native advanced ad through MBNativeAdvancedHandler. The view is sized from the
 * request's rewardAd config, or from the shared BannerConfig instance when that config is absent.
 * The handler acts both as the loader and as the stored ad: on success it becomes result.ad, and
 * on failure it is released after the listener is told. MbNativeAdvancedListener sends load,
 * impression, click and close events to AdLoadListener2 using one AdResult. Without a live
 * activity, adId or unitId, load returns without calling the listener.
 */
package ads.nativeloader

import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import com.mbridge.msdk.out.MBNativeAdvancedHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.NativeAdvancedAdListener
import adresult.AdResult
import adresult.EcpmData
import ads.wrapper.BannerConfig
import adutil.AdLogger

class MbNativeAdvancedLoader : AdLoader2 {
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Unlike the context-based loaders, this one needs a live Activity and has no fallback
        // context.
        val activity = adSdkParams.activityRef?.get() ?: return
        val adId = adSdkParams.ad!!.adId ?: return
        val unitId = adSdkParams.ad!!.unitId ?: return
        val result = AdResult()
        // The listener writes the placement id through this ecpmData reference when the load
        // succeeds.
        val ecpmData = result.ecpmData
        // A null rewardAd falls back to the BannerConfig singleton, and the width and height come
        // from whichever config is chosen.
        val config = adSdkParams.rewardAd ?: BannerConfig.getInstance()

        val handler = MBNativeAdvancedHandler(activity, adId, unitId)
        handler.setNativeViewSize(config.width, config.height)
        // Element style only comes from the request's own config, never from the default
        adSdkParams.rewardAd?.extras?.let {
            handler.setViewElementStyle(it)
        }

        handler.setAdListener(
            MbNativeAdvancedListener(adId, listener, handler, ecpmData, result, adSdkParams))
        handler.load()
    }

    class MbNativeAdvancedListener(
        private val adId: String,
        private val listener: AdLoadListener2,
        private val handler: MBNativeAdvancedHandler,
        private val ecpmData: EcpmData,
        private val result: AdResult,
        private val adSdkParams: AdController
    ) :
        NativeAdvancedAdListener {

        override fun onLoadSuccessed(ids: MBridgeIds) {
            AdLogger.d("AdSdkApi", "[adId:$adId] -- MBNativeAdvancedLoader.onLoadSuccessed")
            // The placement id goes into result.ecpm. No price or revenue is recorded.
            ecpmData.setPlacementId(ids.placementId)
            // The MBridgeIds from the callback are kept on the result, next to the handler that
            // serves as the ad.
            result.ids = ids
            result.ad = handler
            result.controller = adSdkParams
            result.loadTime = System.currentTimeMillis()
            listener.onAdInfoReady(result)
        }

        override fun onLoadFailed(ids: MBridgeIds, errorMsg: String) {
            AdLogger.d("AdSdkApi", "[adId:$adId] -- MBNativeAdvancedLoader.onLoadFailed" + "---error=" + errorMsg)
            // Failures are reported with the fixed code 1005 and the SDK's message. The handler is
            // released only after onAdFailed returns.
            listener.onAdFailed(1005, errorMsg)
            handler.release()
        }

        override fun onLogImpression(ids: MBridgeIds) {
            AdLogger.d("AdSdkApi", "[adId:$adId] -- MBNativeAdvancedLoader.onLogImpression")
            listener.onAdImpression(result)
        }

        override fun onClick(ids: MBridgeIds) {
            AdLogger.d("AdSdkApi", "[adId:$adId] -- MBNativeAdvancedLoader.onClick")
            listener.onAdClicked(result)
        }

        /**
         * Leave-app and full-screen events are not forwarded to the listener.
         */
        override fun onLeaveApp(ids: MBridgeIds) {

        }

        override fun showFullScreen(ids: MBridgeIds) {

        }

        override fun closeFullScreen(ids: MBridgeIds) {

        }

        override fun onClose(ids: MBridgeIds) {
            AdLogger.d("AdSdkApi", "[adId:$adId] -- MBNativeAdvancedLoader.onClose")
            // A close event from the SDK is forwarded as onAdClosed, with the same result.
            listener.onAdClosed(result)
        }
    }
}
