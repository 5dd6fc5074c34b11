/*
 * Loads an MBridge new-interstitial ad for the controller's ad id and unit id and forwards its
 * events to an AdLoadListener2. load builds an MBNewInterstitialHandler, attaches an
 * MBridgeInterstitialListener that holds the shared AdResult and that result's EcpmData, and
 * starts the load. The ad counts as ready only once its resources have loaded, not when the
 * campaign loads. From then on, the show, click, close and failure callbacks all pass the same
 * result.
 */
package ads

import android.content.Context
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adresult.EcpmData
import adutil.AdLogger

class MBridgeInterstitialLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Uses the activity if one is still referenced, otherwise the application context, which
        // may be null.
        val context: Context? = adSdkParams.activityRef?.get() ?: AdManager.getAppContext()
        // Both ids are needed; if either is null the load ends with no callback, and ad!! throws
        // when the controller has no ad.
        val adId = adSdkParams.ad!!.adId ?: return
        val unitId = adSdkParams.ad!!.unitId ?: return
        val result = AdResult()

        val ad = MBNewInterstitialHandler(context, adId, unitId)
        // The result's own EcpmData; only its adId is ever set.
        val adListener = MBridgeInterstitialListener(adId, result.ecpmData, listener, result, ad, adSdkParams)
        ad.setInterstitialVideoListener(adListener)
        // Returns at once; readiness and failure come through the listener.
        ad.load()
    }

    class MBridgeInterstitialListener(
        val adId: String,
        val ecpmData: EcpmData,
        val listener: AdLoadListener2,
        val result: AdResult,
        val ad: MBNewInterstitialHandler,
        val adSdkParams: AdController
    ) : NewInterstitialListener {
        /**
         * Campaign success is not passed on; readiness waits for onResourceLoadSuccess.
         */
        override fun onLoadCampaignSuccess(ids: MBridgeIds) {

        }

        override fun onResourceLoadSuccess(ids: MBridgeIds) {
            AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- MBInterstitialLoader.onResourceLoadSuccess")
            // Replaces the ad id with the placementId that the SDK reports for this load.
            ecpmData.adId = ids.placementId
            listener.onAdInfoReady(
                result.apply {
                    // The qualified this is needed because inside apply a bare ad means result.ad.
                    this.ids = ids
                    this.ad = this@MBridgeInterstitialListener.ad
                    adController = adSdkParams
                    loadTime = System.currentTimeMillis()
                }
            )
        }

        override fun onResourceLoadFail(ids: MBridgeIds, errorMsg: String) {
            AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- MBInterstitialLoader.onResourceLoadFail")
            // Every resource failure uses the fixed code 1005, since this callback brings only a
            // message.
            listener.onAdFailed(1005, errorMsg)
        }

        override fun onAdShow(ids: MBridgeIds) {
            AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- MBInterstitialLoader.onLoadFailed")
            listener.onAdShown(result)
            // Revenue is reported on every show, right after onAdShown, with the result's
            // ecpmData.
            listener.onRevenue(result.ecpmData, result)
        }

        override fun onShowFail(ids: MBridgeIds, errorMsg: String?) {
            AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- MBInterstitialLoader.onShowFail")
            listener.onAdShowFail()
        }

        /**
         * The RewardInfo is ignored; only the close itself is reported.
         */
        override fun onAdClose(ids: MBridgeIds, info: RewardInfo?) {
            AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- MBInterstitialLoader.onAdShow")
            listener.onAdClosed(result)
        }

        override fun onAdClicked(ids: MBridgeIds) {
            AdLogger.instance.log("AdSdkApi", "[adId:$adId] -- MBInterstitialLoader.onAdClicked")
            listener.onAdClicked(result)
        }

        /**
         * End-card, video-complete and reward-close events are not forwarded to the listener.
         */
        override fun onEndcardShow(ids: MBridgeIds) {

        }

        override fun onVideoComplete(ids: MBridgeIds) {

        }

        override fun onAdCloseWithNIReward(ids: MBridgeIds, info: RewardInfo?) {

        }
    }
}
