/*
 * Keeps per-day counts of AdMob splash, interstitial and reward shows in FileCache prefs, each
 * paired with the time of its last show. The record methods bump a count and then stamp the time.
 * The refresh methods read the splash and interstitial counts back and decide which id AdManager
 * holds. isAdmobAd lets a caller tell whether a result came from AdMob.
 */
package app.adinfo

import adrequest.AdNetwork
import app.storage.FileCache
import util.DayClock
import logging.Logger2
import adresult.AdResult
import adinfo.AdManager
import java.util.Locale

object AdFrequencyLimiter {

    // Pick the splash and interstitial ad ids from today's AdMob show counts
    init {
        // Splash is refreshed before interstitial, and each count read here may write a reset 0 to
        // prefs.
        refreshSplashId()
        refreshInterstitialId()
    }

    fun refreshInterstitialId() {
        // At three or more AdMob interstitials today the id becomes 1002; below that the id
        // AdManager already holds is written back, so a count of 2 keeps it and 3 switches it.
        val interstitialId = if (interstitialAdmobCount < 3) AdManager.interstitialId else 1002
        AdManager.interstitialId = interstitialId
        Logger2.log(
            Logger2.LogTag.ADSDKAPI,
            "检测次数后，插屏广告ID为：$interstitialId"
        )
    }
    fun refreshSplashId() {
        // Same rule as the interstitial id: a splash count of 3 or more gives 1001.
        val splashId = if (splashAdmobCount < 3) AdManager.splashId else 1001
        AdManager.splashId = splashId
        Logger2.log(
            Logger2.LogTag.ADSDKAPI,
            "检测次数后，开屏广告ID为：$splashId"
        )
    }

    // Count of today; when the stored time is from another day it is reset to 0
    var interstitialAdmobCount: Int
        get() {
            // The stored count is read only when the last show was today, with 3 when the key is
            // missing.
            if (DayClock.isSameDay(DayClock.now(), interstitialAdmobTime)) {
                return FileCache.prefs.get("interstitial_admob_count", 3)
            }
            // Writes 0 through the setter so the old day's count leaves prefs; the time key is
            // left as it is.
            interstitialAdmobCount = 0
            return 0
        }
        set(value) {
            FileCache.prefs.put("interstitial_admob_count", value)
        }

    var interstitialAdmobTime: Long
        get() {
            return FileCache.prefs.get("interstitial_admob_time", 0L)
        }
        set(value) {
            FileCache.prefs.put("interstitial_admob_time", value)
        }

    var rewardAdmobCount: Int
        get() {
            if (DayClock.isSameDay(DayClock.now(), rewardAdmobTime)) {
                return FileCache.prefs.get("reward_admob_count", 3)
            }
            rewardAdmobCount = 0
            return 0
        }
        set(value) {
            FileCache.prefs.put("reward_admob_count", value)
        }

    var rewardAdmobTime: Long
        get() {
            return FileCache.prefs.get("reward_admob_time", 0L)
        }
        set(value) {
            FileCache.prefs.put("reward_admob_time", value)
        }

    var splashAdmobCount: Int
        get() {
            if (DayClock.isSameDay(DayClock.now(), splashAdmobTime)) {
                return FileCache.prefs.get("splash_admob_count", 3)
            }
            splashAdmobCount = 0
            return 0
        }
        set(value) {
            FileCache.prefs.put("splash_admob_count", value)
        }

    var splashAdmobTime: Long
        get() {
            return FileCache.prefs.get("splash_admob_time", 0L)
        }
        set(value) {
            FileCache.prefs.put("splash_admob_time", value)
        }

    fun isAdmobAd(adInfoBean: AdResult): Boolean {
        // This is true when the controller's source is ADMOB, or when the MAX network name
        // contains "admob" in any case; a null anywhere in either chain counts as false.
        val isAdmobAd = adInfoBean.controller?.ad?.adSource == AdNetwork.ADMOB
                || adInfoBean.maxAd?.networkName?.lowercase(Locale.getDefault())?.contains("admob") == true
        Logger2.log(Logger2.LogTag.ADSDKAPI, "-------------本次广告是否包含admob：$isAdmobAd")
        return isAdmobAd
    }

    fun recordInterstitialShow() {
        // The count goes first so the getter still sees the old time and resets. For example,
        // yesterday's 5 reads as 0 and is stored as 1, and only then is today's time written.
        interstitialAdmobCount++
        interstitialAdmobTime = DayClock.now()
    }

    fun recordRewardShow() {
        // Same order as recordInterstitialShow: the count first, then the time.
        rewardAdmobCount++
        rewardAdmobTime = DayClock.now()
    }

    fun recordSplashShow() {
        splashAdmobCount++
        splashAdmobTime = DayClock.now()
    }
}
