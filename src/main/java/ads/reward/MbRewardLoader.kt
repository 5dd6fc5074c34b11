/*
 * Loads a Mintegral rewarded video without bidding and turns its callbacks into AdLoadListener2
 * calls. load builds an MBRewardVideoHandler for the controller's ad and unit ids, attaches one
 * listener and calls load(). When the video is ready the listener fills the AdResult and passes it
 * to onAdInfoReady, and later show, click, close and reward events report that same AdResult.
 */
package ads.reward

import lorveno.AdLoadListener2
import lorveno.AdManager
import adresult.AdResult
import adloader.AdLoader2
import adutil.AdLogger
import adrequest.AdController
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

class MbRewardLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // With no live activity the application context is used instead.
        val activity = adSdkParams.activityRef?.get() ?: AdManager.getAppContext()
        // 获取ad_code
        val adId = adSdkParams.ad!!.adId ?: return
        // A null ad id or unit id ends load with no listener call; a null ad throws.
        val unitId = adSdkParams.ad!!.unitId ?: return
        // 初始化广告数据信息
        val adResult = AdResult()
        val ecpmData = adResult.ecpmData

        // 构建广告handler
        val mMBRewardVideoHandler =
            MBRewardVideoHandler(activity, adId, unitId)
        // The flag is false when the controller has no rewardAd.
        mMBRewardVideoHandler.setRewardPlus(adSdkParams.rewardAd?.shown ?: false)
        mMBRewardVideoHandler.setRewardVideoListener(object : RewardVideoListener {
            override fun onLoadSuccess(ids: MBridgeIds) {
            }

            override fun onVideoLoadSuccess(ids: MBridgeIds) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MBRewardLoader.onVideoLoadSuccess")
                // Only the SDK's placement id is put into ecpmData; no price is set in this
                // loader, so onRevenue gets the ecpmData as AdResult created it apart from this
                // id.
                ecpmData.adId = ids.placementId
                // The handler is stored as the ad so the caller can show this ad later.
                // loadTime marks when the video became ready.
                listener.onAdInfoReady(adResult.apply {
                    this.ids = ids
                    this.ad = mMBRewardVideoHandler
                    this.adController = adSdkParams
                    this.loadTime = System.currentTimeMillis()
                })
            }

            override fun onVideoLoadFail(ids: MBridgeIds, errorMsg: String) {
                AdLogger.log("AdSdkApi", "[adId:$adId] --unitId:$unitId]-- MBRewardLoader.onVideoLoadFail----error=$errorMsg")
                // Every load failure uses code 1005 with the SDK's message.
                listener.onAdFailed(1005, errorMsg)
            }

            override fun onAdShow(ids: MBridgeIds) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MBRewardLoader.onAdShow")
                listener.onAdShown(adResult)
                listener.onRevenue(adResult.ecpmData, adResult)
            }

            override fun onShowFail(ids: MBridgeIds, errorMsg: String?) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MBRewardLoader.onShowFail")
                listener.onAdShowFail()
            }

            override fun onVideoAdClicked(ids: MBridgeIds) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MBRewardLoader.onVideoAdClicked")
                listener.onAdClicked(adResult)
            }

            override fun onAdClose(ids: MBridgeIds, rewardInfo: RewardInfo) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MBRewardLoader.onAdClose")
                // The reward is verified only for a complete view, and it is reported before the
                // close.
                listener.onRewardVerify(rewardInfo.isCompleteView, adResult)
                listener.onAdClosed(adResult)
            }

            override fun onVideoComplete(ids: MBridgeIds) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- MBRewardLoader.onVideoComplete")
            }


            override fun onEndcardShow(ids: MBridgeIds) {
            }

        })
        // 加载
        mMBRewardVideoHandler.load()
    }




}
