/*
 * Loads one Kwai rewarded ad and turns its SDK callbacks into calls on the given AdLoadListener2.
 * load reads the ad id, gets the SDK's loader manager, builds a reward loader with two listeners,
 * stores it in the loader field and starts the request. The load listener fills one AdResult and
 * EcpmData from the loaded ad and passes them to onAdInfoReady. The reward listener then reports
 * show with revenue, show failure, click, close and earned reward against that same AdResult.
 */
package ads.reward

import lorveno.AdLoadListener2
import adresult.AdResult
import adresult.EcpmData
import adloader.AdLoader2
import adutil.AdLogger
import adrequest.AdController
import com.kwai.network.sdk.KwaiAdSDK
import com.kwai.network.sdk.constant.KwaiError
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest
import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAd
import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener
import com.kwai.network.sdk.loader.common.interf.AdLoadListener
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader

class KwaiRewardLoader : AdLoader2 {

    /**
     * Holds the loader built by the latest load; each load that gets past the manager check
     * replaces it, and an early return leaves it unchanged.
     */
    var loader: IKwaiAdLoader<KwaiRewardAdRequest>? = null

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // 获取广告id
        val adId = adSdkParams.ad!!.adId ?: return
        // 初始化广告数据信息
        val adResult = AdResult()
        val ecpmData =  EcpmData()
        ecpmData.adId = adId


        val loaderManager = KwaiAdSDK.getKwaiAdLoaderManager()
        // Without a loader manager the listener gets code -1 and no loader is built.
        if (loaderManager == null) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- KwaiRewardAdLoader.loaderManager is null")
            listener.onAdFailed(-1, "init fail")
            return
        }
        // 初始化
        loader = loaderManager.buildRewardAdLoader(
            KwaiRewardAdConfig.Builder(object : AdLoadListener<IKwaiRewardAd> {
                override fun onAdLoadStart(trackId: String?) {
                }

                override fun onAdLoadSuccess(trackId: String?, rewardAd: IKwaiRewardAd) {
                    // A price that is not a number becomes 0.0, so revenue is 0.0 too; for example
                    // "2.5" gives ecpm 2.5 and revenue 0.0025.
                    ecpmData.ecpm = rewardAd.price.toDoubleOrNull() ?: 0.0
                    // the price is an eCPM: one impression earns price / 1000
                    ecpmData.revenue = ecpmData.ecpm / 1000
                    adResult.ecpmData = ecpmData
                    adResult.ad = rewardAd
                    adResult.adController = adSdkParams
                    adResult.loadTime = System.currentTimeMillis()
                    listener.onAdInfoReady(adResult)
                }

                override fun onAdLoadFailed(trackId: String?, error: KwaiError) {
                    listener.onAdFailed(error.code, error.msg)
                }
            })
                .withKwaiRewardAdListener(object : IKwaiRewardAdListener {
                    override fun onAdShow() {
                        listener.onAdShown(adResult)
                        // Revenue is reported on each show, with the ecpmData set at load time.
                        listener.onRevenue(adResult.ecpmData, adResult)
                    }

                    override fun onAdShowFailed(error: KwaiError) {
                        listener.onAdShowFail()
                    }

                    override fun onAdClick() {
                        listener.onAdClicked(adResult)
                    }

                    override fun onAdClose() {
                        listener.onAdClosed(adResult)
                    }

                    override fun onAdPlayComplete() {
                    }

                    override fun onRewardEarned() {
                        // An earned reward is always reported as verified.
                        listener.onRewardVerify(true, adResult)
                    }
                })
                .build()
        )
        loader?.loadAd(KwaiRewardAdRequest(adId))
    }




}
