/*
 * Loads a TradPlus rewarded ad and forwards its events to AdLoadListener2. load builds a TPReward
 * for the activity and ad id, attaches one listener and calls loadAd(). The loaded TPReward is
 * handed back inside an AdResult, and show failure, click, impression with revenue, reward and
 * close are reported against that same AdResult. Video start and end are only logged.
 */
package ads.reward

import lorveno.AdLoadListener2
import adresult.AdResult
import adloader.AdLoader2
import adutil.AdLogger
import adrequest.AdController
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.reward.RewardAdListener
import com.tradplus.ads.open.reward.TPReward

/**
 * Events are mapped as follows: impression to onAdShown, reward to onRewardVerify, close to onAdClosed.
 */
class TradPlusRewardLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // A null activity reference or a collected activity throws here, before any ad is built.
        val activity = adSdkParams.activityRef!!.get()!!
        // 获取广告id
        val adId = adSdkParams.ad!!.adId ?: return
        // 初始化广告数据信息
        val adResult = AdResult()

        val rewardAd = TPReward(activity, adId)
        rewardAd.setAdListener(object : RewardAdListener {
            override fun onAdLoaded(tpAdInfo: TPAdInfo?) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- TradPlusRewardLoader.onAdLoaded")

                // No price is taken from tpAdInfo, so onRevenue later gets the ecpmData the
                // AdResult was created with.
                listener.onAdInfoReady(adResult.apply {
                    // The TPReward object itself is stored as the ad so the caller can show
                    // this loaded ad.
                    this.ad = rewardAd
                    this.adController = adSdkParams
                    this.loadTime =System.currentTimeMillis()
                })

            }

            override fun onAdFailed(error: TPAdError?) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- TradPlusRewardLoader.onAdFailed")

                // A missing error gives code -1 and an empty message.
                listener.onAdFailed(error?.errorCode ?: -1, error?.errorMsg ?: "")
            }

            override fun onAdVideoError(tpAdInfo: TPAdInfo?, error: TPAdError?) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- TradPlusRewardLoader.onAdVideoError")

                // A video error is reported as a show failure and carries no code.
                listener.onAdShowFail()
            }

            override fun onAdClicked(tpAdInfo: TPAdInfo?) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- TradPlusRewardLoader.onAdClicked")

                listener.onAdClicked(adResult)
            }

            override fun onAdImpression(tpAdInfo: TPAdInfo?) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- TradPlusRewardLoader.onAdImpression")

                listener.onAdShown(adResult)
                // Revenue is reported on each impression, right after onAdShown.
                listener.onRevenue(adResult.ecpmData, adResult)
            }

            override fun onAdVideoStart(tpAdInfo: TPAdInfo?) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- TradPlusRewardLoader.onAdVideoStart")

            }

            override fun onAdVideoEnd(tpAdInfo: TPAdInfo?) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- TradPlusRewardLoader.onAdVideoEnd")
            }

            override fun onAdReward(tpAdInfo: TPAdInfo?) {
                // Every reward callback is reported as verified, and it is not logged.
                listener.onRewardVerify(true, adResult)
            }

            override fun onAdClosed(tpAdInfo: TPAdInfo?) {
                AdLogger.log("AdSdkApi", "[adId:$adId] -- TradPlusRewardLoader.onAdClosed")

                // The reward, if earned, came with onAdReward.
                listener.onAdClosed(adResult)
            }

        })

        // 加载
        rewardAd.loadAd()
    }




}
