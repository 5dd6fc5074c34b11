/*
 * Requests and shows an ad when the app leaves the foreground. onBackground checks that this
 * package's process is not foreground and that no splash or Unity ad is up, sets pendingReason to
 * the home key and loads through AdController using the weakly held MainActivity. The shared flags
 * adRequested and adShowing block a second load while one is pending or on screen.
 * HotStartAdListener clears these flags as the load fails, succeeds or the ad closes, and reports
 * the outcome through resultCallback. If activityRef is empty, tryShowAd does nothing.
 */
package ixvalix.android.splash

import lorveno.AdLoadListener2
import adrequest.AdController
import android.app.ActivityManager
import android.content.Context
import app.adinfo.AdFrequencyLimiter
import adinfo.AdManager as AdConfig
import logging.Logger2
import ixvalix.android.MainActivity
import ixvalix.android.UnityCallBackApi
import adresult.AdResult
import java.lang.ref.WeakReference
import app.AppContext

/**
 * 热启动广告管理
 */
object HotStartAdManager {
    /**
     * True from a successful load until the ad closes or fails to show.
     */
    var adShowing = false
    /**
     * Set once the ad is shown and cleared when it closes.
     */
    var adShown = false
    var adRequested = false
    /**
     * Held weakly, so the manager does not keep a finished activity alive.
     */
    var activityRef = WeakReference<MainActivity?>(null)
    /**
     * Invoked with true on close, and with false on show failure or load failure.
     */
    var resultCallback: ((Boolean) -> Unit)? = null
    /**
     * Readable from outside but written only here; it is cleared when ads are disabled or by
     * clearPendingReason.
     */
    var pendingReason: String = ""
        private set
    private const val REASON_KEY = "reason"
    private val HOME_KEY = "homekey"

    /**
     * Home键
     */
    fun getHomeKey(): String = HOME_KEY

    fun isAppInForeground(): Boolean {
        val am = AppContext.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pkg = AppContext.context.packageName
        // A null process list counts as not in the foreground.
        val appProcesses = am.runningAppProcesses ?: return false
        return appProcesses.any {
            // Only this package's process at foreground importance counts.
            it.processName == pkg && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }

    /**
     * 尝试展示广告（如果可以展示则展示，如果条件不满足则跳过！）
     */
    private fun tryShowAd() {
        // The checks stop a second load while an ad is loading or on screen.
        activityRef.get()?.let { activity ->
            if (adShowing || adRequested) return
            // Both switches must be on; if either is off, the reason is dropped and nothing loads.
            if (!AdConfig.isRewardEnabled()) {
                pendingReason = ""
                return
            }
            if (!AdConfig.isInterstitialEnabled()) {
                pendingReason = ""
                return
            }
            // Set before loadAd, so another onBackground during the load returns early.
            adRequested = true
            val controller = AdController(activity, HotStartAdListener(activity))
            controller.sequence = AdConfig.splashId
            controller.position = 9001
            lorveno.AdManager.instance.loadAd(controller)
        }
    }

    /**
     * 切换后台
     */
    fun onBackground() {
        Logger2.debug(
            Logger2.LogTag.HOTSTARTAD,
            "foreground:${isAppInForeground()}--show1:${SplashAdLayer.isAdShowing()}--show2:${UnityCallBackApi.interstitialAdShow}--show3:${UnityCallBackApi.videoAdShow}--show4:${UnityCallBackApi.interstitialAdShow}--show6:${SplashAdLayer.isSplashVisible()}"
        )
        // All five conditions must hold; otherwise the switch is ignored and pendingReason keeps
        // its earlier value.
        if (!isAppInForeground() && !SplashAdLayer.isAdShowing() && !UnityCallBackApi.videoAdShow && !UnityCallBackApi.interstitialAdShow && !SplashAdLayer.isSplashVisible()) {
            pendingReason = HotStartAdManager.getHomeKey()
            tryShowAd()
        }
    }

    fun clearPendingReason() {
        pendingReason = ""
    }


    private class HotStartAdListener(private val activity: MainActivity) : AdLoadListener2() {
        override fun onAdClicked(adInfoBean: AdResult) {
            super.onAdClicked(adInfoBean)
            Logger2.log(
                Logger2.LogTag.HOTSTARTAD,
                "onAdClicked:${adInfoBean.controller?.ad?.adId}"
            )
        }

        override fun onAdClosed(adInfoBean: AdResult) {
            super.onAdClosed(adInfoBean)
            // The callback runs before the flags are reset, so a callback that reads adShowing
            // still sees true.
            resultCallback?.invoke(true)
            adShowing = false
            Logger2.log(Logger2.LogTag.HOTSTARTAD,"onAdClosed")
            adShown = false
            AdFrequencyLimiter.refreshSplashId()
        }

        override fun onAdShowFail() {
            super.onAdShowFail()
            // adRequested is left alone here because onSuccess already cleared it.
            adShowing = false
            resultCallback?.invoke(false)
            Logger2.log(Logger2.LogTag.HOTSTARTAD,"onAdShowFail")
        }

        override fun onAdShowed(adInfoBean: AdResult) {
            Logger2.log(Logger2.LogTag.HOTSTARTAD,"onAdShowed")
            super.onAdShowed(adInfoBean)
            AdConfig.release()
            adShown = true
        }

        override fun onFail(errorCode: Int, errorMsg: String?) {
            Logger2.log(
                Logger2.LogTag.HOTSTARTAD,
                "onFail:${errorCode}--errorMsg:${errorMsg}"
            )
            super.onFail(errorCode, errorMsg)
            resultCallback?.invoke(false)
            adShowing = false
            // Both flags are cleared so the next onBackground can request again.
            adRequested = false
        }

        override fun onSuccess(adInfoBean: AdResult): Boolean {
            Logger2.log(Logger2.LogTag.HOTSTARTAD,"onSuccess:${adInfoBean.controller?.ad?.adId}")

            // A finishing activity shows nothing, so adShowing is cleared again before false is
            // returned.
            adShowing = true
            adRequested = false
            // The show is recorded for Admob ads before the finishing check, so it counts even
            // when nothing is shown.
            if (AdFrequencyLimiter.isAdmobAd(adInfoBean)) {
                AdFrequencyLimiter.recordSplashShow()
            }
            if (activity.isFinishing) {
                adShowing = false
                return false
            }
            // Otherwise the base listener decides the return value.
            return super.onSuccess(adInfoBean)
        }
    }
}
