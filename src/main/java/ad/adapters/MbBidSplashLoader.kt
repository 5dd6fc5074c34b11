/*
 * Loads a MBridge splash ad in two stages: a header bid through BidManager, then, if the bid
 * returns a token, a token-based preload through MBSplashHandler in loadWithToken. Every outcome
 * goes to the same AdLoadListener2, and a failed bid, an empty bid response and a failed load are
 * all reported with code 1005. The AdResult built in loadWithToken is shared by the load and show
 * listeners. That one object is filled when the load succeeds and is then passed to the ready,
 * shown, revenue, click and close callbacks. Both listeners are attached before preLoadByToken
 * starts the load.
 */
package ad.adapters

import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.mbbid.out.SplashBidRequestParams
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adutil.AdLogger

class MbBidSplashLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // If the ad has no adId or unitId, this returns without calling the listener, so the
        // caller gets no callback at all; a null ad makes the !! throw instead.
        val adId = adSdkParams.ad!!.adId ?: return
        val unitId = adSdkParams.ad!!.unitId ?: return
        val bidManager = BidManager(SplashBidRequestParams(adId, unitId))
        // The bid listener is attached before bid() is called, so the bid result always has a
        // receiver.
        bidManager.setBidListener(object : BidListennning {
            override fun onFailed(message: String?) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdSplashLoader.onLoadFailed--bidfail--$message")
                listener.onAdFailed(1005, "bid fail")
            }

            override fun onSuccessed(responsed: BidResponsed?) {
                // A missing response or a missing token is treated as a failed bid, because the
                // splash preload cannot start without a token.
                if (responsed != null && responsed.bidToken != null) {
                    // The price is forwarded as the raw string from the bid response and may be
                    // null; loadWithToken converts it only once the ad has loaded.
                    loadWithToken(adSdkParams, listener, responsed.bidToken!!, responsed.price)
                } else {
                    AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdSplashLoader.onLoadFailed--bidfail")
                    listener.onAdFailed(1005, "bid fail")
                }
            }
        })
        bidManager.bid()
    }

    /**
     * Public second stage, which can also be called with a token and price obtained elsewhere; it
     * reads adId and unitId again and returns silently if either is missing.
     */
    fun loadWithToken(
        adSdkParams: AdController,
        listener: AdLoadListener2,
        token: String,
        price: String?
    ) {
        val activity = adSdkParams.activityRef?.get() ?: AdManager.appContext()
        val adId = adSdkParams.ad!!.adId ?: return
        val unitId = adSdkParams.ad!!.unitId ?: return
        val adResult = AdResult()
        val ecpm = adResult.ecpmData
        val splashHandler = MBSplashHandler(adId, unitId)
        splashHandler.setSplashLoadListener(object : MBSplashLoadListener {
            override fun onLoadSuccessed(ids: MBridgeIds, reqType: Int) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdSplashLoader.onLoadSuccessed")
                ecpm.setAdUnitId(ids.placementId)
                // The bid price becomes the eCPM as is and is divided by 1000 for per-impression
                // revenue: a price of "2.5" gives eCPM 2.5 and revenue 0.0025; a null price gives
                // 0.0 for both.
                adResult.ecpmData().setRevenue(if (price != null) (price.toDouble() / 1e3) else 0.0)
                adResult.ecpmData().setEcpm(if (price != null) price.toDouble() else 0.0)
                adResult.setMbridgeIds(ids)
                // The !! depends on setMbridgeIds having stored the ids on the line above; the
                // winning token is kept with them.
                adResult.mbridgeIds()!!.setBidToken(token)
                adResult.setAdObject(splashHandler)
                adResult.setAdParams(adSdkParams)
                adResult.setLoadTime(System.currentTimeMillis())
                listener.onAdInfoReady(adResult)
            }

            override fun onLoadFailed(ids: MBridgeIds, errorMsg: String, reqType: Int) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdSplashLoader.onLoadFailed---error=$errorMsg")
                listener.onAdFailed(1005, errorMsg)
                // The handler is destroyed only after the failure is reported, so no MBridge
                // object is left over from a failed load.
                splashHandler.onDestroy()
            }

            override fun isSupportZoomOut(ids: MBridgeIds, support: Boolean) {
            }
        })
        splashHandler.setSplashShowListener(object : MBSplashShowListener {
            override fun onShowSuccessed(ids: MBridgeIds) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdSplashLoader.onShowSuccessed")
                // Revenue is reported on each successful show, right after onAdShown, using the
                // eCPM data filled when the load succeeded.
                listener.onAdShown(adResult)
                listener.onRevenue(adResult.ecpmData(), adResult)
            }

            override fun onShowFailed(ids: MBridgeIds, errorMsg: String) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdSplashLoader.onShowFailed--error=$errorMsg")
                listener.onAdShowFail()
            }

            override fun onAdTick(ids: MBridgeIds, millisUntilFinished: Long) {
            }

            override fun onAdClicked(ids: MBridgeIds) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdSplashLoader.onAdClicked")
                listener.onAdClicked(adResult)
            }

            override fun onDismiss(ids: MBridgeIds, type: Int) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdSplashLoader.onDismiss")
                listener.onAdClosed(adResult)
            }

            override fun onZoomOutPlayStart(ids: MBridgeIds) {
            }

            override fun onZoomOutPlayFinish(ids: MBridgeIds) {
            }
        })
        // The load starts only here, after both listeners are attached, so no load or show
        // callback can arrive without a receiver.
        splashHandler.preLoadByToken(token)
    }
}
