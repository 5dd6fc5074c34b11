/*
 * Loads an MBridge bid interstitial in two asynchronous stages. load asks BidManager for a bid,
 * and BidListener passes a returned token to loadBidInterstitial, which loads the ad from that
 * token. InterstitialVideoListener then fills one AdResult with the price, ids, token, handler and
 * controller, and reports it through onAdInfoReady. Later show, show-failure, close and click
 * events are reported against that same AdResult. A failed bid and a failed resource load both
 * reach onAdFailed with code 1005.
 */
package ads

import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import adresult.AdResult
import adresult.EcpmData
import adutil.AdLogger

class MbBidInterstitialLoader : AdLoader2{

    /**
     * If adId or unitId is null this returns without calling the listener, so the caller gets
     * neither onAdInfoReady nor onAdFailed. `ad!!` throws if ad itself is null.
     */
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        if(adSdkParams.ad!!.adId == null || adSdkParams.ad!!.unitId == null){
            return
        }
        val adId = adSdkParams.ad!!.adId!!
        val unitId = adSdkParams.ad!!.unitId!!

        // Nothing loads until onSuccessed arrives. The listener keeps the loader and controller so
        // it can start the second stage from that callback.
        val bidManager = BidManager(adId, unitId)
        bidManager.setBidListener(
            BidListener(adId,listener,this,adSdkParams)
                                 )
        bidManager.bid()
    }

    /**
     * Called by BidListener.onSuccessed with the bid's token and price. It uses the controller's
     * activity while the reference still holds one, and the application context otherwise. The
     * null check repeats load's and likewise returns without notifying the listener.
     */
    fun loadBidInterstitial(adSdkParams: AdController, listener: AdLoadListener2,bidToken:String,price: String?){
        val activity = adSdkParams.activityRef?.get()?:AdManager.getAppContext()

        if(adSdkParams.ad!!.adId == null || adSdkParams.ad!!.unitId == null){
            return
        }
        val adId = adSdkParams.ad!!.adId!!
        val unitId = adSdkParams.ad!!.unitId!!
        // A new AdResult for each load, and every callback below reports this same object.
        val adResult = AdResult()

        val ecpmData = adResult.ecpmData

        val mNewInterstitialHandler = MBBidNewInterstitialHandler(activity, adId, unitId)
        mNewInterstitialHandler.setInterstitialVideoListener(
            InterstitialVideoListener(adId,
                ecpmData,
                listener,
                adResult,
                price,
                bidToken,
                mNewInterstitialHandler,
                adSdkParams)
                                                            )
        // Loading needs the token from a successful bid, so this handler is never loaded before a
        // bid.
        mNewInterstitialHandler.loadFromBid(bidToken)
    }

    class InterstitialVideoListener(private val adId:String,
                                    private val ecpm: EcpmData,
                                    private val listener:AdLoadListener2,
                                    private val adResult : AdResult,
                                    private val price:String?,
                                    private val bidToken : String,
                                    private val handler: MBBidNewInterstitialHandler,
                                    private val adSdkParams: AdController) : NewInterstitialListener{
        /**
         * Readiness is reported here, not in onLoadCampaignSuccess, which does nothing.
         */
        override fun onResourceLoadSuccess(ids: MBridgeIds) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdInterstitialLoader.onResourceLoadSuccess")
            ecpm.placementId = ids.placementId
            // The price is read as a per-thousand figure. For example, "2500" gives cpm 2.5 and
            // ecpm 2500.0, and a null price gives 0.0 for both.
            adResult.ecpmData.cpm = price?.toDouble()?.div(1000) ?: 0.0
            adResult.ecpmData.ecpm = price?.toDouble() ?: 0.0
            adResult.ids = ids
            // ids was assigned on the line above, so this !! cannot throw.
            adResult.ids!!.bidToken = bidToken
            // The caller shows the ad through this handler.
            adResult.ad = handler
            adResult.adController = adSdkParams
            adResult.loadTime = System.currentTimeMillis()
            listener.onAdInfoReady(adResult)
        }

        override fun onResourceLoadFail(ids: MBridgeIds, errorMsg: String) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdInterstitialLoader.onResourceLoadFail")
            // Uses the same code, 1005, as a failed bid, so the two cases differ only by message.
            listener.onAdFailed(1005,errorMsg)
        }

        override fun onLoadCampaignSuccess(ids: MBridgeIds) {

        }

        override fun onAdShow(ids: MBridgeIds) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdInterstitialLoader.onAdShow")
            listener.onAdShown(adResult)
            adResult.ecpmData.let { listener.onRevenue(it, adResult) }
        }

        override fun onShowFail(ids: MBridgeIds, errorMsg: String?) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdInterstitialLoader.onShowFail")
            // errorMsg is dropped, so the listener learns only that the show failed.
            listener.onAdShowFail()
        }

        override fun onAdClose(ids: MBridgeIds, rewardInfo: RewardInfo?) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdInterstitialLoader.onAdClose")
            listener.onAdClosed(adResult)
        }

        override fun onAdCloseWithNIReward(ids: MBridgeIds, rewardInfo: RewardInfo?) {

        }

        override fun onAdClicked(ids: MBridgeIds) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdInterstitialLoader.onAdClicked")
            listener.onAdClicked(adResult)
        }

        override fun onEndcardShow(ids: MBridgeIds) {

        }

        override fun onVideoComplete(ids: MBridgeIds) {

        }
    }

    class BidListener(private val adId: String,
                      private val listener: AdLoadListener2,
                      private val loader: MbBidInterstitialLoader,
                      private val adSdkParams: AdController) : BidListennning{

        override fun onFailed(msg: String?) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdInterstitialLoader.onLoadFailed--bidfail--$msg")
            // The SDK's msg goes only to the log. The listener gets the fixed text "bid fail".
            listener.onAdFailed(1005,"bid fail")
        }

        override fun onSuccessed(res: BidResponsed?) {
            // A response with no token is treated as a failed bid.
            if(res?.bidToken != null) {
                loader.loadBidInterstitial(adSdkParams,listener, res.bidToken,res.price)
            }else {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdInterstitialLoader.onLoadFailed--bidfail")
                listener.onAdFailed(1005,"bid fail")
            }
        }
    }
}
