package ads.reward

import lorveno.AdLoadListener2
import lorveno.AdManager
import addata.AdResult
import addata.EcpmData
import adloader.AdLoader2
import adlog.AdLogger
import adrequest.AdController
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class PangleRewardLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Falls back to the application context when no activity is available.
        val activity = adSdkParams.activityRef?.get() ?: AdManager.getAppContext()
        // 获取广告id
        val adId = adSdkParams.ad!!.adId ?: return
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = AdSlot.Builder()
            .setCodeId(adId)
            .build()
        // 初始化广告数据信息
        val adResult = AdResult()
        val ecpmData =  EcpmData()
        ecpmData.adId = adId

        mTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- PangleRewardLoader.onError---$code")
                // The SDK error code and message are passed through unchanged.
                listener.onError(code, message)
            }

            // The parameter named adSlot here is the loaded TTRewardVideoAd, and it shadows the
            // request slot above.
            override fun onRewardVideoAdLoad(adSlot: TTRewardVideoAd?) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- PangleRewardLoader.onRewardVideoAdLoad---")


                listener.onLoadSuccess(adResult.apply {
                    // ids holds the ad's mediation manager and handler holds the ad itself. Both
                    // are null if the SDK passes null.
                    this.ids = adSlot?.mediationManager
                    this.handler = adSlot
                    this.loadTime = System.currentTimeMillis()

                })
            }

            override fun onRewardVideoCached(rewardVideoAd: TTRewardVideoAd?) {
            }

        })
    }




}
