/*
 * Maps MBBannerView callbacks for a non-bid banner onto AdLoadListener2 for one load. On load
 * success it stores the placement id, MBridgeIds, view, controller and load time, then reports
 * onAdInfoReady. Later impressions report onAdShown, and clicks and closes pass on the same
 * result. A load failure reports code 1005 with the SDK message and then releases the view.
 */
package app.ads.banner

import lorveno.AdLoadListener2
import adutil.AdLogger
import adrequest.AdController
import adresult.AdResult
import adresult.EcpmData
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds

/**
 * This listener never reports revenue. The result's EcpmData only receives the placement id.
 */
class MbBannerAdListener  (
    private val adId: String,
    private val listener: AdLoadListener2,
    private val mbBannerView: MBBannerView,
    private val ecpmData: EcpmData,
    private val adResult: AdResult,
    private val adSdkParams: AdController
) : BannerAdListener {
    /**
     * Full-screen and leave-app callbacks are ignored.
     */
    override fun closeFullScreen(mBridgeIds: MBridgeIds) {

    }

    override fun onClick(ids: MBridgeIds) {
        AdLogger.logger.log("AdSdkApi", "[adId:" + adId + "] -- " + "MbAdBannerLoader.onClick")
        listener.onAdClicked(adResult)
    }

    override fun onCloseBanner(mBridgeIds: MBridgeIds) {
        AdLogger.logger.log("AdSdkApi", "[adId:" + adId + "] -- " + "MbAdBannerLoader.onCloseBanner")
        listener.onAdClosed(adResult)
    }

    override fun onLeaveApp(mBridgeIds: MBridgeIds) {
    }

    override fun onLoadFailed(ids: MBridgeIds, errorMsg: String) {
        AdLogger.logger.log("AdSdkApi", "[adId:" + adId + "] -- " + "MbAdBannerLoader.onLoadFailed")
        listener.onAdFailed(1005, errorMsg)
        // The view is released only after the failure has been reported.
        mbBannerView.release()
    }

    override fun onLoadSuccessed(ids: MBridgeIds) {
        AdLogger.logger.log("AdSdkApi", "[adId:" + adId + "] -- " + "MbAdBannerLoader.onLoadSuccessed")
        // ecpmData is the value MbBannerLoader read from adResult.ecpmData when it built this
        // listener.
        ecpmData.setPlacementId(ids.placementId)
        adResult.setIds(ids)
        adResult.setView(mbBannerView)
        adResult.setAdItem(adSdkParams)
        adResult.setLoadTime(System.currentTimeMillis())
        listener.onAdInfoReady(adResult)
    }

    override fun onLogImpression(ids: MBridgeIds) {
        AdLogger.logger.log("AdSdkApi", "[adId:" + adId + "] -- " + "MbAdBannerLoader.onLogImpression")
        // The shown event is tied to the SDK's impression log, not to the load.
        listener.onAdShown(adResult)
    }

    override fun showFullScreen(mBridgeIds: MBridgeIds) {
    }

}
