/*
 * Maps MBBannerView callbacks for a banner loaded from a bid token onto AdLoadListener2. On load
 * success it derives ecpm and revenue from the bid price, stores the MBridgeIds with the bid
 * token, view, controller and time, then reports onAdInfoReady. Each impression then reports
 * onAdShown followed by onRevenue. A failure reports code 1005 and releases the view.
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
 * price is the bid price string. Null is treated as "0".
 */
class MbBidBannerAdListener(
    private val adId: String,
    private val listener: AdLoadListener2,
    private val mbBannerView: MBBannerView,
    private val ecpmData: EcpmData,
    private val adResult: AdResult,
    private val price: String?,
    private val bidToken: String,
    private val appAdController: AdController
) : BannerAdListener {
    override fun closeFullScreen(mBridgeIds: MBridgeIds) {
    }

    override fun onClick(ids: MBridgeIds) {
        AdLogger.logger.log("AdSdkApi", "[adId:" + adId + "] -- " + "MbBidAdBannerLoader.onClick")
        listener.onAdClicked(adResult)
    }

    override fun onCloseBanner(mBridgeIds: MBridgeIds) {
        AdLogger.logger.log(
            "AdSdkApi", "[adId:" + adId + "] -- "
                    + "MbBidAdBannerLoader.onCloseBanner"
        )
        listener.onAdClosed(adResult)
    }

    override fun onLeaveApp(mBridgeIds: MBridgeIds) {
    }

    override fun onLoadFailed(ids: MBridgeIds, errorMsg: String) {
        AdLogger.logger.log(
            "AdSdkApi", "[adId:" + adId + "] -- " +
                    "MbBidAdBannerLoader.onLoadFailed"
        )
        // The code is fixed at 1005; only the SDK message is passed through, and the view is
        // released afterwards.
        listener.onAdFailed(1005, errorMsg)
        mbBannerView.release()
    }

    override fun onLoadSuccessed(ids: MBridgeIds) {
        AdLogger.logger.log("AdSdkApi", "[adId:" + adId + "] -- " + "MbBidAdBannerLoader.onLoadSuccessed")
        ecpmData.setPlacementId(ids.getPlacementId())
        // Revenue is the per-thousand price divided by 1000. For example, a price of "2.5" gives
        // ecpm 2.5 and revenue 0.0025. A price string that is not numeric makes valueOf throw
        // here.
        adResult.ecpmData().setRevenue(java.lang.Double.valueOf(price ?: "0") / 1000)
        adResult.ecpmData().setEcpm(java.lang.Double.valueOf(price ?: "0"))
        adResult.setIds(ids)
        // The bid token is attached to the ids stored on the line above, so setIds has to run
        // first.
        adResult.ids()!!.setBidToken(bidToken)
        adResult.setView(mbBannerView)
        adResult.setAdItem(appAdController)
        adResult.setLoadTime(System.currentTimeMillis())
        listener.onAdInfoReady(adResult)
    }

    override fun onLogImpression(ids: MBridgeIds) {
        AdLogger.logger.log(
            "AdSdkApi", "[adId:" + adId + "] -- "
                    + "MbBidAdBannerLoader.onLogImpression"
        )

        // Every impression reports shown and then revenue, using the values set at load time.
        listener.onAdShown(adResult)
        listener.onRevenue(adResult.ecpmData(), adResult)
    }

    override fun showFullScreen(mBridgeIds: MBridgeIds) {
    }
}
