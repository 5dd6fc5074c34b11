/*
 * Loads a Mintegral rewarded video in two stages: a header bid, then a load from the winning bid
 * token. load asks a BidManager for a bid and, on success with a token, passes the token and bid
 * price to loadBid; any other outcome ends with code 1005. loadBid builds an
 * MBBidRewardVideoHandler, fills an AdResult with price, ids, token and handler once the video is
 * ready, and reports later show, click, close and reward events on that same AdResult.
 */
package ads.reward

import lorveno.AdLoadListener2
import lorveno.AdManager
import adresult.AdResult
import adloader.AdLoader2
import adutil.AdLogger
import adrequest.AdController
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

class MbBidRewardLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // 获取ad_code
        val adId = adSdkParams.ad!!.adId ?: return
        // Both ids are needed; if either is null, load returns with no listener call and no bid,
        // and a null ad throws.
        val unitId = adSdkParams.ad!!.unitId ?: return

        val bidManager =
            BidManager(adId, unitId)
        bidManager.setBidListener(object : BidListennning {
            override fun onSuccessed(responsed: BidResponsed?) {
                // A null response and a response without a token are both treated as a failed bid.
                if (responsed != null) {
                    val token = responsed.bidToken
                    if (token != null) {
                        // The return keeps a successful bid from also reporting the failure below.
                        loadBid(adSdkParams, listener, token, responsed.price)
                        return
                    }
                }
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdRewardLoader.onLoadFailed--bidfail")

                listener.onAdFailed(1005, "bid fail")
            }

            override fun onFailed(msg: String?) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdRewardLoader.onLoadFailed--bidfail--$msg")

                listener.onAdFailed(1005, "bid fail")
            }

        })
        bidManager.bid()
    }

    /**
     * Runs after a successful bid; it reads both ids from the controller again and returns
     * silently if either is null.
     */
    fun loadBid(adSdkParams: AdController, listener: AdLoadListener2, token: String, price: String?) {
        // Falls back to the application context when no activity is held or it has been collected.
        val activity = adSdkParams.activityRef?.get() ?: AdManager.getAppContext()
        // 获取ad_code
        val adId = adSdkParams.ad!!.adId ?: return
        val unitId = adSdkParams.ad!!.unitId ?: return
        // 初始化广告数据信息
        val adResult = AdResult()
        val ecpmData = adResult.ecpmData

        // 构建广告handler
        val mMBRewardVideoHandler =
            MBBidRewardVideoHandler(activity, adId, unitId)

        // The flag comes from the controller's rewardAd.shown, and is false when rewardAd is null.
        mMBRewardVideoHandler.setRewardPlus(adSdkParams.rewardAd?.shown ?: false)
        mMBRewardVideoHandler.setRewardVideoListener(object : RewardVideoListener {
            override fun onLoadSuccess(ids: MBridgeIds) {

            }

            override fun onVideoLoadSuccess(ids: MBridgeIds) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdRewardLoader.onVideoLoadSuccess")
                // ecpmData's adId takes the placement id from the SDK, not the ad id read from the
                // controller.
                ecpmData.adId = ids.placementId
                listener.onAdInfoReady(adResult.apply {
                    this.ecpm.cpm = (price?.toDouble() ?: 0.0) / 1000
                    this.ecpm.price = price?.toDouble() ?: 0.0
                    // The bid token is written onto the ids the SDK passed in before they are
                    // stored in the result.
                    this.ids = ids.apply {
                        this.bidToken = token
                    }
                    this.ad = mMBRewardVideoHandler
                    this.adController = adSdkParams
                    this.loadTime = System.currentTimeMillis()
                })
            }

            override fun onVideoLoadFail(ids: MBridgeIds, errorMsg: String) {
                AdLogger.log("AdSdkApi", "[adId:$adId] --unitId:$unitId]-- MbBidAdRewardLoader.onVideoLoadFail----error=$errorMsg")
                listener.onAdFailed(1005, errorMsg)
            }

            override fun onAdShow(ids: MBridgeIds) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdRewardLoader.onAdShow")
                listener.onAdShown(adResult)
                listener.onRevenue(adResult.ecpm, adResult)
            }

            override fun onShowFail(ids: MBridgeIds, errorMsg: String?) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdRewardLoader.onShowFail")
                listener.onAdShowFail()
            }

            override fun onVideoAdClicked(ids: MBridgeIds) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdRewardLoader.onVideoAdClicked")
                listener.onAdClicked(adResult)
            }

            override fun onAdClose(ids: MBridgeIds, rewardInfo: RewardInfo) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdRewardLoader.onAdClose")
                // The reward is verified only when the SDK reports a complete view, and it is sent
                // just before the close event.
                listener.onRewardVerify(rewardInfo.isCompleteView, adResult)
                listener.onAdClosed(adResult)
            }

            override fun onVideoComplete(ids: MBridgeIds) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MbBidAdRewardLoader.onVideoComplete")
            }


            override fun onEndcardShow(ids: MBridgeIds) {
            }

        })
        // Loading starts from the bid token rather than from a plain load.
        mMBRewardVideoHandler.loadFromBid(token)
    }




}
