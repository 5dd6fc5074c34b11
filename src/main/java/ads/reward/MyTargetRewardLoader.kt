/*
 * Loads a myTarget rewarded ad and passes its load, show, click, close and reward events to
 * AdLoadListener2, all on one AdResult that is filled when the ad loads.
 */
package ads.reward

import lorveno.AdLoadListener2
import adresult.AdResult
import adloader.AdLoader2
import adrequest.AdController
import com.my.target.ads.Reward
import com.my.target.ads.RewardedAd

class MyTargetRewardLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // A live activity is required; a null reference or a collected activity throws here.
        val activity = adSdkParams.activityRef!!.get()!!
        // 获取广告id
        val adId = adSdkParams.ad!!.adId ?: return
        // 初始化广告数据信息
        val adResult = AdResult()

        // The ad id is parsed as the slot number, so a non-numeric id throws
        // NumberFormatException.
        val rewardedAd = RewardedAd(Integer.parseInt(adId), activity)
        rewardedAd.setListener(object : RewardedAd.RewardedAdListener {

            override fun onClick(ad: RewardedAd) {
                listener.onAdClicked(adResult)
            }

            override fun onDisplay(rewardedAd: RewardedAd) {
                listener.onAdShown(adResult)
                listener.onRevenue(adResult.ecpmData, adResult)
            }

            override fun onDismiss(rewardedAd: RewardedAd) {
                listener.onAdClosed(adResult)
            }

            override fun onReward(reward: Reward, rewardedAd: RewardedAd) {
                // Every reward is reported as verified.
                listener.onRewardVerify(true, adResult)
            }

            override fun onLoad(rewardedAd: RewardedAd) {
                adResult.ad = rewardedAd
                adResult.adController = adSdkParams
                adResult.loadTime = System.currentTimeMillis()
                // The ad id goes into placementId here, not adId.
                adResult.ecpmData.placementId = adId
                listener.onAdInfoReady(adResult)
            }

            override fun onNoAd(reason: String, rewardedAd: RewardedAd) {
                // Every no-ad result uses code -1 with the SDK's reason.
                listener.onAdFailed(-1, reason)
            }

        })
        // 加载
        rewardedAd.load()
    }




}
