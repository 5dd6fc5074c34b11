/*
 * Loads and shows interstitial and rewarded ads through lorveno.AdManager, building one
 * AdController with its own listener per request. interstitialEcpm and rewardEcpm are shared
 * state: they are written whenever a load succeeds and set back to 0.0 after an ad is shown.
 * showRewardVideo compares the two values to decide between showing the reward ad and asking Unity
 * to show an interstitial instead. If the reward load fails, showRewardVideo falls back to
 * showInterstitialForUnity. The retry counters cap preload retries, and the id-to-name table feeds
 * the stats events.
 */
package adinfo

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import abtest.AbTestManager
import adresult.AdResult
import lorveno.AdLoadListener2
import adrequest.AdController
import app.abtest.AdConfig
import app.unity.UnityBridge
import util.AppUtils
import logging.Logger2
import com.unity3d.player.UnityPlayer
import ixvalix.android.UnityCallBackApi
import stats.AdStats
import app.adinfo.AdFrequencyLimiter
import app.adinfo.AdNetworkNames
import adresult.EcpmData

/**
 * 广告业务管理类
 */
object AdManager {

    //插屏广告缓存ecpm
    var interstitialEcpm: Double = 0.0
        /**
         * Only this object writes it: set in each interstitial onAdLoaded and set to 0.0 in
         * showInterstitialForUnity's onAdShown.
         */
        private set

    //激励视频ecpm
    var rewardEcpm: Double = 0.0
        private set

    /**
     * Counts consecutive failed interstitial preloads, but only when isRetry is true; a successful
     * load sets it back to 0.
     */
    var interstitialRetryCount: Int = 0

    var rewardRetryCount: Int = 0

    /**
     * Ad slot ids; boxRewardId and defaultBoxId share 1003, and chooseRewardAdId picks between
     * boxRewardId and goldRewardId.
     */
    var splashId = 1001                 //首次启动开屏
    var interstitialId = 1002            //插屏广告
    var boxRewardId = 1003                   //激励视频增加盒子
    var defaultBoxId = 1003                   //增加盒子默认广告位
    var goldRewardId = 1011                  //激励视频美金螺丝

    /**
     * 广告名称
     */
    private val adNameMap = HashMap<Int, String>()
    /**
     * Ids missing from this table, such as 9999, make getAdName return an empty string.
     */
    init {
        adNameMap[1001] = "开屏"
        adNameMap[9001] = "热启动开屏"
        adNameMap[1002] = "插屏"
        adNameMap[1003] = "增加盒子"
        adNameMap[1004] = "电钻道具"
        adNameMap[1005] = "扫把道具"
        adNameMap[1006] = "锤子道具"
        adNameMap[1007] = "复活"
        adNameMap[1008] = "任务奖励"
        adNameMap[1009] = "在线奖励"
        adNameMap[1010] = "通关宝箱"
        adNameMap[1011] = "美金螺丝"
        adNameMap[1012] = "连击"
        adNameMap[1013] = "购买美金"
        adNameMap[1014] = "购买道具"
        adNameMap[1015] = "礼品卡"
    }

    /**
     * The body is empty, so calling it leaves the ecpm values, retry counters and ids as they are.
     */
    fun release() {

    }

    /**
     * 预加载插屏广告
     * 流程：已有预加载广告则不处理，没有则加载广告
     */
    @JvmStatic
    fun preloadInterstitialAd(
        activity: Activity,
        sequence: Int,
        position: Int,
        isRetry: Boolean
    ) {
        // Returns before any load when UnityBridge is disabled, and the retry counter is not
        // touched.
        if (!UnityBridge.isEnabled()) {
            return
        }
        // A new controller is built and loaded only when hasLoadingModule(sequence) is false, so a
        // retry can also be skipped by this check.
        if (!lorveno.AdManager.instance.hasLoadingModule(sequence)) {
            val controller = AdController(
                activity, object : AdLoadListener2() {
                    override fun onAdError(errorCode: Int, errorMessage: String?) {
                        super.onAdError(errorCode, errorMessage)
                        // Example of the cap: failures raise the counter to 1, 2 and 3, and the
                        // fourth failure sees 3 and stops, so there are at most four attempts
                        // until a success resets it.
                        if (isRetry) {
                            if (interstitialRetryCount < 3) {
                                interstitialRetryCount += 1
                                preloadInterstitialAd(activity, sequence, position, isRetry)
                            }
                        }
                    }

                    override fun onAdLoaded(adInfoBean: AdResult): Boolean {
                        // Clearing the counter gives later failures a fresh set of three retries.
                        interstitialRetryCount = 0
                        interstitialEcpm = adInfoBean.ecpmData.ecpm
                        Logger2.debug(Logger2.LogTag.ADSDKAPI, "更新插屏ecpm:$interstitialEcpm")
                        return super.onAdLoaded(adInfoBean)
                    }
                }
            ).apply {
                this.sequence = sequence
                this.position = position
            }
            lorveno.AdManager.instance.loadAd(controller)
        }
    }

    /**
     * 预加载激励视频广告
     * @param activity：加载广告的Activity
     */
    @JvmStatic
    fun preloadRewardAd(
        activity: Activity,
        sequence: Int,
        position: Int
    ) {
        if (!UnityBridge.isEnabled()) {
            return
        }
        // Unlike the interstitial preload, this has no hasLoadingModule check and always retries
        // on error, up to three times through rewardRetryCount.
        AdController(
            activity, object : AdLoadListener2() {
                override fun onAdError(errorCode: Int, errorMessage: String?) {
                    super.onAdError(errorCode, errorMessage)
                    if (rewardRetryCount < 3) {
                        rewardRetryCount += 1
                        preloadRewardAd(activity, sequence, position)
                    }
                }

                override fun onAdLoaded(adInfoBean: AdResult): Boolean {
                    rewardRetryCount = 0
                    rewardEcpm = adInfoBean.ecpmData.ecpm
                    Logger2.info(Logger2.LogTag.ADSDKAPI, "更新激励ecpm:$rewardEcpm")
                    return super.onAdLoaded(adInfoBean)
                }
            }
        )
            .apply {
                this.sequence = sequence
                this.position = position
            }
            .apply {
                // The second apply calls loadAd only after sequence and position are set on the
                // controller.
                lorveno.AdManager.instance.loadAd(this)
            }
    }

    /**
     * 插屏广告开关
     * @return 固定为true
     */
    fun isInterstitialEnabled(): Boolean {
        return true
    }

    /**
     * 广告开关
     * @return 固定为true
     */
    fun isRewardEnabled(): Boolean {
        return true
    }

    /**
     * 广告配置
     */
    fun getAdConfig(): AdConfig {
        // The as cast throws if the config returned for 1579 is not an AdConfig.
        return AbTestManager.getConfig(1579) as AdConfig
    }

    /**
     * 展示激励广告
     */
    @JvmStatic
    fun showRewardVideo(activity: Activity, owner: LifecycleOwner, sequence: Int, listener: AdLoadListener2?, position: Int) {
        // Loads and then shows in one flow, with most callbacks forwarded to the optional listener
        // after the base class handles them.
        val controller = AdController(activity, object : AdLoadListener2() {

            override fun onAdLoaded(adInfoBean: AdResult): Boolean {
                rewardEcpm = adInfoBean.ecpmData.ecpm
                Logger2.info(Logger2.LogTag.ADSDKAPI, "更新激励ecpm:$rewardEcpm")
                //激励ecpm低于插屏ecpm时通知Unity播放插屏；反之立即播放激励视频
                if( !activity.isDestroyed && AppUtils.isAppInForeground(activity.applicationContext, activity.packageName)) {
                    Logger2.info(Logger2.LogTag.ADSDKAPI, "播放激励视频--插屏ecpm:${interstitialEcpm}--激励视频ecpm:${rewardEcpm}")
                    // Example: with interstitialEcpm 5.0 and rewardEcpm 3.2, an ad_exchange event
                    // is logged and Unity is asked to show an interstitial for the position, and
                    // listener.onAdLoaded is not called. With 3.2 against 0.0, or equal values,
                    // the reward ad is shown. The !! calls throw if adController is null.
                    if (rewardEcpm < interstitialEcpm) {
                        AdStats.logEvent("ad_exchange", arrayOf("int_ecpm", "rw_ecpm", "ad_source", "ad_location", "ad_type"), interstitialEcpm, rewardEcpm, AdNetworkNames.getNetworkLabel(adInfoBean.adController!!), getAdName(adInfoBean.adController!!.position), AdNetworkNames.getAdTypeLabel(adInfoBean.adController!!))
                        UnityCallBackApi.showInterstitialAdNew(adInfoBean.adController?.position.toString())
                    } else {
                        lorveno.AdManager.instance.showAd(sequence, activity)
                        // The listener hears onAdLoaded only after showAd has been requested.
                        listener?.onAdLoaded(adInfoBean)
                    }
                }

                return super.onAdLoaded(adInfoBean)
            }

            override fun onAdClick(adInfoBean: AdResult) {
                super.onAdClick(adInfoBean)
                listener?.onAdClick(adInfoBean)
            }

            override fun onAdOpen(adInfoBean: AdResult) {
                super.onAdOpen(adInfoBean)
                listener?.onAdOpen(adInfoBean)
            }

            override fun onAdClosed(adInfoBean: AdResult) {
                super.onAdClosed(adInfoBean)
                listener?.onAdClosed(adInfoBean)
            }

            override fun onRevenue(ecpm: EcpmData, adInfoBean: AdResult) {
                super.onRevenue(ecpm, adInfoBean)
                listener?.onRevenue(ecpm, adInfoBean)
            }

            override fun onAdShown(adInfoBean: AdResult) {
                super.onAdShown(adInfoBean)
                listener?.onAdShown(adInfoBean)
                //播放完成后重置ecpm
                rewardEcpm = 0.0
                Logger2.info(Logger2.LogTag.ADSDKAPI, "展示广告后重置激励ecpm:${rewardEcpm}")
            }

            override fun onAdError(aErrorCode: Int, aErrorMessage: String?) {
                super.onAdError(aErrorCode, aErrorMessage)
                // Falls back to an interstitial, passing interstitialId as the sequence and
                // keeping the same listener and position. The listener's onAdError is therefore
                // reached only through the interstitial's own error path.
                showInterstitialForUnity(
                    activity,
                    owner,
                    interstitialId,
                    listener,
                    position
                )
            }

            override fun onRewardVerify(aStatus: Boolean, adInfoBean: AdResult) {
                super.onRewardVerify(aStatus, adInfoBean)
                listener?.onRewardVerify(aStatus, adInfoBean)
            }
        }).apply {
            this.sequence = sequence
            this.position = position
        }
        lorveno.AdManager.instance.loadAd(controller)
    }

    /**
     * 根据已用次数与配置上限选择激励视频广告位
     */
    fun chooseRewardAdId(): Int {
        // A limit of -1 means unlimited. Example: with limit 5, used 5 gives boxRewardId 1003,
        // used 4 gives goldRewardId 1011, and with limit -1 the result is always goldRewardId.
        val limit = getAdConfig().rewardLimit
        val used = AdFrequencyLimiter.rewardAdmobCount
        val id = if (used >= limit && limit != -1) boxRewardId else goldRewardId
        Logger2.debug(Logger2.LogTag.ADSDKAPI, "检测次数后，激励视频广告ID为：$id")
        return id
    }

    /**
     * Loads an interstitial and shows it if the app is in the foreground, reporting its visibility
     * to Unity's MainCanvas through interstitialAdState as "true" on open and "false" on close or
     * error.
     */
    @JvmStatic
    fun showInterstitialForUnity(activity: Activity, owner: LifecycleOwner, sequence: Int, listener: AdLoadListener2?, position: Int) {
        val controller = AdController(activity, object : AdLoadListener2() {
            override fun onAdLoaded(adInfoBean: AdResult): Boolean {
                interstitialEcpm = adInfoBean.ecpmData.ecpm
                Logger2.info(Logger2.LogTag.ADSDKAPI, "更新插屏ecpm:$interstitialEcpm")
                if(!activity.isDestroyed && AppUtils.isAppInForeground(activity.applicationContext, activity.packageName)) {
                    lorveno.AdManager.instance.showAd(sequence, activity)
                }
                return super.onAdLoaded(adInfoBean)
            }

            override fun onAdOpen(adInfoBean: AdResult) {
                super.onAdOpen(adInfoBean)
                listener?.onAdOpen(adInfoBean)
                // The listener is notified before Unity on open; on close the order is reversed.
                UnityPlayer.UnitySendMessage("MainCanvas", "interstitialAdState", "true")
            }

            override fun onAdClosed(adInfoBean: AdResult) {
                super.onAdClosed(adInfoBean)
                UnityPlayer.UnitySendMessage("MainCanvas", "interstitialAdState", "false")
                listener?.onAdClosed(adInfoBean)
            }

            override fun onRevenue(ecpm: EcpmData, adInfoBean: AdResult) {
                super.onRevenue(ecpm, adInfoBean)
                listener?.onRevenue(ecpm, adInfoBean)
            }

            override fun onAdShown(adInfoBean: AdResult) {
                super.onAdShown(adInfoBean)
                listener?.onAdShown(adInfoBean)
                Logger2.info(Logger2.LogTag.ADSDKAPI, "展示广告后重置插屏ecpm:0.0")
                // After this reset, a later showRewardVideo comparison sees 0.0 for the
                // interstitial, so it shows the reward ad unless another interstitial load has
                // updated the value first.
                interstitialEcpm = 0.0
            }

            override fun onAdError(errorCode: Int, errorMessage: String?) {
                super.onAdError(errorCode, errorMessage)
                // Sends the same "false" state as onAdClosed, then forwards the error to the
                // listener. When the call came from showRewardVideo, this is where the caller
                // finally gets the failure.
                UnityPlayer.UnitySendMessage("MainCanvas", "interstitialAdState", "false")
                listener?.onAdError(errorCode, errorMessage)
            }
        }).apply {
            this.sequence = sequence
            this.position = position
        }
        lorveno.AdManager.instance.loadAd(controller)
    }

    /**
     * 广告名称，广告统计回调展示字段使用
     */
    fun getAdName(adId: Int) = adNameMap[adId] ?: ""
}
