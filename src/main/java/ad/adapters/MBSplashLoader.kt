/*
 * Preloads an MBridge splash ad for the ad's adId and unitId and passes its events to an
 * AdLoadListener2. load attaches a SplashLoadListener and a SplashShowListener to one
 * MBSplashHandler, and both hold the same AdResult. When the load succeeds, the handler becomes
 * the result's ad object and onAdInfoReady fires; when it fails, the listener gets code 1005 and
 * the handler is destroyed. Nothing here starts showing the ad; the show listener passes on click,
 * dismiss, show-failure and show-success events.
 */
package ad.adapters

import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adresult.EcpmData
import adutil.AdLogger
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds

class MBSplashLoader : AdLoader2 {
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // With no live activity, it calls AdManager.ensureInitialized() and then goes on to load
        // anyway.
        val activity = adSdkParams.activityRef?.get()
        if (activity == null) {
            AdManager.ensureInitialized()
        }
        // ad!! throws if the controller has no ad; if adId or unitId is null, load ends with no
        // listener callback.
        val adId = adSdkParams.ad!!.adId
        val unitId = adSdkParams.ad!!.unitId
        if (adId == null || unitId == null) return
        val result = AdResult()
        val ecpmData = result.ecpmData


        val splashHandler = MBSplashHandler(adId, unitId)
        splashHandler.setSplashLoadListener(
            SplashLoadListener(
                adId,
                ecpmData,
                listener,
                result,
                splashHandler,
                adSdkParams
            )
        )
        splashHandler.setSplashShowListener(SplashShowListener(adId, listener, result))
        // preLoad only loads. The result arrives in SplashLoadListener.
        splashHandler.preLoad()
    }

    private class SplashLoadListener(
        private val adId: String,
        private val ecpmData: EcpmData,
        private val listener: AdLoadListener2,
        private val result: AdResult,
        private val handler: MBSplashHandler,
        private val adController: AdController
    ) : MBSplashLoadListener {
        override fun isSupportZoomOut(p0: MBridgeIds, p1: Boolean) {
        }

        override fun onLoadFailed(ids: MBridgeIds, error: String, p2: Int) {
            AdLogger.log(
                "AdSdkApi",
                "[adId:$adId] -- MBSplashLoader.onLoadFailed----error=$error"
            )
            // The SDK's message is passed on with the fixed code 1005; the integer third argument
            // is not passed on.
            listener.onAdFailed(1005, error)
            // The handler is destroyed only after onAdFailed returns.
            handler.onDestroy()
        }

        override fun onLoadSuccessed(ids: MBridgeIds, p1: Int) {
            AdLogger.log(
                "AdSdkApi",
                "[adId:$adId] -- MBSplashLoader.onLoadSuccessed"
            )
            // Only the placement id is written into ecpmData in this file; ecpm and revenue keep
            // the values AdResult starts with.
            ecpmData.placementId = ids.placementId
            result.adObject = handler
            result.adController = adController
            result.loadTime = System.currentTimeMillis()
            listener.onAdInfoReady(result)
        }
    }


    private class SplashShowListener(
        private val adId: String,
        private val listener: AdLoadListener2,
        private val result: AdResult
    ) : MBSplashShowListener {
        override fun onAdClicked(icp: MBridgeIds) {
            AdLogger.log(
                "AdSdkApi",
                "[adId:$adId] -- MBSplashLoader.onAdClicked"
            )
            listener.onAdClicked(result)
        }

        override fun onAdTick(p0: MBridgeIds, p1: Long) {

        }

        /**
         * A dismiss is reported as onAdClosed; the int argument is not used.
         */
        override fun onDismiss(p0: MBridgeIds, p1: Int) {
            AdLogger.log(
                "AdSdkApi",
                "[adId:$adId] -- MBSplashLoader.onDismiss"
            )
            listener.onAdClosed(result)
        }

        override fun onShowFailed(ids: MBridgeIds, msg: String) {
            AdLogger.log(
                "AdSdkApi",
                "[adId:$adId] -- MBSplashLoader.onShowFailed"
            )
            listener.onAdShowFail()
        }

        override fun onShowSuccessed(ids: MBridgeIds) {
            AdLogger.log(
                "AdSdkApi",
                "[adId:$adId] -- MBSplashLoader.onShowSuccessed"
            )
            listener.onAdShown(result)
            // Revenue is reported on every successful show, right after onAdShown, with the
            // ecpmData filled at load.
            listener.onRevenue(result.ecpmData, result)
        }

        override fun onZoomOutPlayFinish(icp: MBridgeIds) {

        }

        override fun onZoomOutPlayStart(icp: MBridgeIds) {

        }
    }
}
