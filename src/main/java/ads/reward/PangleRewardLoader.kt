/*
 * Loads a Pangle rewarded video and bridges its callbacks to AdLoadListener2. load creates a
 * TTAdNative from the activity or the application context and requests the ad by code id. On load
 * it attaches an interaction listener before handing the filled AdResult to onAdInfoReady, so the
 * caller receives an ad already wired for events.
 */
package ads.reward

import lorveno.AdLoadListener2
import lorveno.AdManager
import adresult.AdResult
import adresult.EcpmData
import adloader.AdLoader2
import adutil.AdLogger
import adrequest.AdController
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class PangleRewardLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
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
        // This EcpmData holds only the ad id; on load it replaces the result's own ecpmData and is
        // what onRevenue reports.
        ecpmData.adId = adId

        mTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- PangleRewardLoader.onError---$code")
                // A null message is passed on as an empty string.
                listener.onAdFailed(code, message ?: "")
            }

            override fun onRewardVideoAdLoad(rewardVideoAd: TTRewardVideoAd?) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- PangleRewardLoader.onRewardVideoAdLoad---")


                // Show (with its revenue), click, close and reward of the ad go to the listener like the others'.
                rewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() { listener.onAdShown(adResult); listener.onRevenue(adResult.ecpmData, adResult) }
                    override fun onAdVideoBarClick() = listener.onAdClicked(adResult)
                    override fun onAdClose() = listener.onAdClosed(adResult)
                    override fun onVideoError() = listener.onAdShowFail()
                    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) =
                        listener.onRewardVerify(isRewardValid, adResult)
                })
                // onAdInfoReady is still called when the SDK passes a null ad, and then no
                // interaction listener is attached.
                listener.onAdInfoReady(adResult.apply {
                    // ad holds the loaded ad, null if the SDK passes null.
                    this.ad = rewardVideoAd
                    this.ecpmData = ecpmData
                    this.adController = adSdkParams
                    this.loadTime = System.currentTimeMillis()

                })
            }

            // The cached callback is ignored; readiness is reported on load alone.
            override fun onRewardVideoCached(rewardVideoAd: TTRewardVideoAd?) {
            }

        })
    }




}
