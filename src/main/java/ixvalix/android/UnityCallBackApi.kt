/*
 * Bridges a Unity game to Android: Unity calls the static methods with string arguments, and they
 * open web pages, show or preload ads through AdManager, forward analytics to TaSdkProxy and start
 * the in-app review flow. Methods that need a screen read the shared weak reference unityAct, and
 * each of them does nothing once that reference is empty or the activity has been collected. The
 * two abstract listener classes turn ad callbacks into UnityBridge messages and set the shared
 * flags interstitialAdShow and videoAdShow. isAbTestReady must be true before the non-static
 * preload helpers request anything.
 */
package ixvalix.android

import abtest.AbTestManager as ABTestManager
import abtest.AbTestResult
import lorveno.AdLoadListener
import lorveno.AdManager as AdLoader
import adrequest.AdFormat
import adresult.AdResult
import app.adinfo.AdFrequencyLimiter
import adinfo.AdManager
import app.adinfo.AdNetworkNames
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.AppContext
import app.abtest.UserGroupConfig
import com.google.android.play.core.review.ReviewManagerFactory
import com.mcsdk.core.api.MCSDK
import com.unity3d.player.UnityPlayer
import logging.Logger2 as Logger
import common.ScreenInfo
import ixvalix.android.gameh5.GameWebActivity
import ixvalix.android.sdks.TaSdkProxy
import ixvalix.android.web.WebViewActivity
import java.lang.ref.WeakReference
import java.util.Locale
import mode.ModeChecker
import org.json.JSONObject
import stats.EventTracker
import stats.Reporter
import app.unity.UnityBridge
import utils.LiveDataUtils

object UnityCallBackApi {

    /**
     * Pushes the height to the Unity GameObject "MainCanvas" through its "height" method as a
     * decimal string, while getScreenHeight lets Unity fetch the same value on demand.
     */
    fun sendScreenHeightToUnity() {
        UnityPlayer.UnitySendMessage("MainCanvas", "height", ScreenInfo.getScreenHeight().toString())
    }

    @JvmStatic
    fun getScreenHeight(): String {
        return ScreenInfo.getScreenHeight().toString()
    }

    /**
     * Matches only on the language prefix, case-insensitively, so a default locale of "ru" or
     * "ru_RU" gives true and "en_US" gives false.
     */
    fun isRussianLanguage(): Boolean {
        val defaultLocale = Locale.getDefault()
        return defaultLocale.language.startsWith("ru", ignoreCase = true)
    }

    /**
     * Gates preloadInterstitialAd and preloadRewardAd: while false, both return without requesting
     * an ad.
     */
    var isAbTestReady = false
    /**
     * Set true when a shown interstitial reports revenue and false again when it closes.
     */
    var interstitialAdShow = false
    var videoAdShow = false
    /**
     * Becomes true only through onLoadRemoteConfig, since the setter is private, and never returns
     * to false in this object.
     */
    var isLoadedRemoteConfig = false
        private set

    /**
     * Holds the host activity weakly, so this object keeps it from nothing; every screen-dependent
     * method goes through get() and must cope with it being empty.
     */
    var unityAct = WeakReference<AppCompatActivity>(null)

    /**
     * Set by initAllSdk before it sends any device data to Unity.
     */
    var isUnityReady = false

    @JvmStatic
    fun clearNotification(str: String) {
        Logger.log(Logger.LogTag.UNITYAPI, "clearNotification()被调用 str:$str")
    }

    @JvmStatic
    fun setRefreshTime(str: String?) {
        Logger.log(Logger.LogTag.UNITYAPI, "setRefreshTime()方法被调用 str:$str")
    }

    @JvmStatic
    fun showNotification(str: String) {
        Logger.log(Logger.LogTag.UNITYAPI, "showNotification()被调用 str:$str")
    }

    @JvmStatic
    fun updateUserData(str: String?) {
        Logger.log(Logger.LogTag.UNITYAPI, "updateUserData()方法被调用")
    }

    @JvmStatic
    fun track(str: String) {
        Logger.log(Logger.LogTag.UNITYAPI, "track()方法被调用 str:$str")
        // str must be a JSON object with a "key" string and a "content" string that itself holds
        // JSON; if either is absent or malformed, JSONObject throws and nothing is tracked.
        val jsonObject = JSONObject(str)
        TaSdkProxy.track(jsonObject.getString("key"), JSONObject(jsonObject.getString("content")))
    }

    @JvmStatic
    fun userSet(str: String) {
        // Wraps the raw Unity string as the game_user_id user property.
        TaSdkProxy.userSet(JSONObject().apply {
            put("game_user_id", str)
        })
    }

    @JvmStatic
    fun loadPrivacyPolicy(str: String?) {
        // Opens WebViewActivity on the URL held in string resource R.string.p; with no live
        // activity the call is dropped.
        unityAct.get()?.let {
            val intent = Intent(it, WebViewActivity::class.java)
            intent.putExtra(
                "key_url",
                it.getString(R.string.p)
            )
            // Lets the web activity start from the given context even if it is not in the current
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
        }
    }

    @JvmStatic
    fun onLoadRemoteConfig(str: String?) {
        Logger.log(Logger.LogTag.UNITYAPI, "onLoadRemoteConfig()被调用 $str")
        // Sets the flag before invoking the callback, so the callback already sees
        // isLoadedRemoteConfig as true; if no callback was registered through unityMoneyDataBack,
        // only the flag changes.
        isLoadedRemoteConfig = true
        unityBack?.invoke()
    }

    @JvmStatic
    fun showpolicy(str: String?) {
        // Same as loadPrivacyPolicy except that the URL comes from R.string.s.
        unityAct.get()?.let {
            val intent = Intent(it, WebViewActivity::class.java)
            intent.putExtra(
                "key_url",
                it.getString(R.string.s)
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
        }
    }

    @JvmStatic
    fun exitApp(str: String?) {
        Logger.log(Logger.LogTag.UNITYAPI, "exitApp()方法被调用 str:$str")
        // Only finishes the host activity and leaves the process running; with no live activity
        // nothing happens.
        unityAct.get()?.finish()
    }

    @JvmStatic
    fun loadInterstitialAd(str: String) {
        Logger.log(Logger.LogTag.UNITYAPI, "loadInterstitialAd()方法被调用 str:$str")
    }

    @JvmStatic
    fun loadRewardAd(str: String) {
        Logger.log(Logger.LogTag.UNITYAPI, "loadRewardAd()方法被调用 str:$str ")
        // The same string is both the logging label and the ad position: "3" gives 3, while an
        // empty or non-numeric string such as "abc" gives 0.
        val sequence = str.toIntOrNull() ?: 0
        unityAct.get()?.let { activity ->
            activity.runOnUiThread {
                AdManager.preloadRewardAd(
                    activity,
                    AdManager.chooseRewardAdId(),
                    sequence
                )
            }
        }
    }

    @JvmStatic
    fun openCashOutWebMgems(string: String) {
        // Unlike the policy pages, the URL is taken straight from Unity and key_is_h5 is
        // explicitly false.
        unityAct.get()?.let {
            Logger.logInfo(Logger.LogTag.UNITYAPI, "openCashOutWebMgems:$string")
            val intent = Intent(it, WebViewActivity::class.java)
            intent.putExtra(
                "key_url",
                string
            )
            intent.putExtra("key_is_h5", false)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
        }
    }

    @JvmStatic
    fun openInteractive(string: String) {
    }

    // H5界面
    @JvmStatic
    fun showH5Web(h5Link: String) {
        Logger.log(Logger.LogTag.UNITYAPI, "openH5:$h5Link")
        // The link is only logged; GameWebActivity is started without it.
        unityAct.get()?.let { activity ->
            GameWebActivity.start(activity)
        }
    }

    @JvmStatic
    fun showInterstitialAd(str: String) {
        Logger.log(Logger.LogTag.UNITYAPI, "showInterstitialAd()方法被调用 str:$str ")
        // Parsed as in loadRewardAd, while the raw string goes to the listener as the placement
        // sent back to Unity.
        val sequence = str.toIntOrNull() ?: 0
        unityAct.get()?.let { activity ->
            activity.runOnUiThread {
                // Checks the loader cache first: an interstitial is shown only if a cached ad
                // exists and is valid, otherwise a preload is started and Unity receives no
                // callback for this request.
                val adBean = AdLoader.instance
                    .takeCachedAd(AdManager.interstitialId)
                if (adBean?.isValid == true
                ) {
                    AdManager.showInterstitialForUnity(
                        activity,
                        activity,
                        AdManager.interstitialId,
                        object : InterstitialAdListenerBase(str) {
                            override fun onAdClosed(adInfoBean: AdResult) {
                                super.onAdClosed(adInfoBean)
                                // Cleared on close, after it was set on revenue, so it is true
                                // only while an ad is on screen and has paid.
                                interstitialAdShow = false
                                // Runs before the next preload, which starts a new cache fill once
                                // the current ad is gone.
                                AdFrequencyLimiter.refreshInterstitialId()
                                preloadInterstitialAd()
                            }

                            override fun onAdRevenue(ad: AdResult) {
                                super.onAdRevenue(ad)
                                interstitialAdShow = true
                                // Only AdMob impressions count toward the interstitial frequency
                                // limit.
                                if (AdFrequencyLimiter.isAdmobAd(ad)) {
                                    AdFrequencyLimiter.recordInterstitialShow()
                                }
                            }
                        },
                        position = sequence
                    )
                } else {
                    preloadInterstitialAd()
                }
            }
        }
    }

    @JvmStatic
    fun showInterstitialAdNew(str: String) {
        Logger.log(Logger.LogTag.UNITYAPI, "showInterstitialAd()方法被调用 str:$str ")
        val sequence = str.toIntOrNull() ?: 0
        unityAct.get()?.let { activity ->
            activity.runOnUiThread {
                AdManager.showInterstitialForUnity(
                    activity,
                    activity,
                    AdManager.interstitialId,
                    object : InterstitialAdListenerBase(str) {
                        override fun onAdClosed(adInfoBean: AdResult) {
                            super.onAdClosed(adInfoBean)
                            interstitialAdShow = false
                            AdFrequencyLimiter.refreshInterstitialId()
                            preloadInterstitialAd()
                        }

                        override fun onAdRevenue(ad: AdResult) {
                            super.onAdRevenue(ad)
                            interstitialAdShow = true
                            val mediation = AdNetworkNames.getMediationName(ad)
                            val ecpm = ad.ecpmData.ecpm
                            // controller must be non-null here; a null throws
                            // NullPointerException inside the revenue callback.
                            val position = AdManager.getAdName(ad.controller!!.position)
                            val platform = AdNetworkNames.getNetworkName(ad)

                            // The four values are given in the same order as the key names: ecpm,
                            // mediation name, ad location name and inner network name.
                            EventTracker.trackEvent(
                                "ad_exchange_show",
                                arrayOf(
                                    "ecpm",
                                    "ad_source_mediation",
                                    "ad_location",
                                    "ad_source_inner"
                                ),
                                ecpm,
                                mediation,
                                position,
                                platform
                            )

                            if (AdFrequencyLimiter.isAdmobAd(ad)) {
                                AdFrequencyLimiter.recordInterstitialShow()
                            }
                        }
                    },
                    position = sequence
                )
            }
        }
    }

    /**
     * The activity is cast without a null check, so it is meant to run only while unityAct still
     * holds an activity; 1002 is the fixed position for these background preloads.
     */
    fun preloadInterstitialAd() {
        if (isAbTestReady) {
            AdManager.preloadInterstitialAd(
                unityAct.get() as Activity,
                AdManager.interstitialId,
                1002,
                true
            )
        }
    }

    /**
     * Same gate as preloadInterstitialAd, using the reward ad id chosen at call time and position
     * 1003.
     */
    fun preloadRewardAd() {
        if (isAbTestReady) {
            AdManager.preloadRewardAd(
                unityAct.get() as Activity,
                AdManager.chooseRewardAdId(),
                1003
            )
        }
    }

    @JvmStatic
    fun showRewardAd(str: String) {
        Logger.log(Logger.LogTag.UNITYAPI, "showRewardAd()方法被调用 str $str ")
        val sequence = str.toIntOrNull() ?: 0
        unityAct.get()?.let { activity ->
            activity.runOnUiThread {
                AdManager.showRewardVideo(
                    activity,
                    activity,
                    AdManager.chooseRewardAdId(),
                    object : RewardAdListenerBase(str) {
                        override fun onAdClosed(adInfoBean: AdResult) {
                            super.onAdClosed(adInfoBean)
                            videoAdShow = false
                            // Preloads the next reward ad only when the closed ad still has a
                            // controller, reusing the position parsed from the original request.
                            adInfoBean.controller?.let {
                                AdManager.preloadRewardAd(
                                    activity,
                                    AdManager.chooseRewardAdId(),
                                    sequence
                                )
                            }
                        }

                        override fun onAdRevenue(ad: AdResult) {
                            super.onAdRevenue(ad)
                            // Mirrors interstitialAdShow: true once revenue is reported, false
                            // after close.
                            videoAdShow = true
                            if (AdFrequencyLimiter.isAdmobAd(ad)) {
                                AdFrequencyLimiter.recordRewardShow()
                            }
                        }
                    },
                    position = sequence
                )
            }
        }
    }

    @JvmStatic
    fun initAllSdk(str: String?) {
        // The whole setup is handed to LiveDataUtils.runOnMainThread, so the flag, the sends to
        // Unity and the observer registration all run inside that block.
        LiveDataUtils.runOnMainThread {
            isUnityReady = true
            UnityBridge.sendDeviceInfo()
            sendScreenHeightToUnity()
            Logger.log(Logger.LogTag.UNITYAPI, "initAllSdk 被调用 测试服false str:$str")
            UnityBridge.sendTestServer(false)
            UnityBridge.sendIsSamsung()
            UnityBridge.sendLocalLanguage()
            UnityBridge.sendLocalCountry()
            UnityBridge.sendModeConfig()

            // observeForever is not tied to any lifecycle, so each call to initAllSdk registers
            // another set of these three observers.
            ABTestManager.getResultLiveData(1863).observeForever {
                Logger.log(Logger.LogTag.UNITYAPI, "initAllSdk---ABTestManager基础配置更新")
                // Configs are resent only for cached results, but the retention report and
                // sendWebIsOpen run on every emission of this result.
                if (it is AbTestResult.CachedResult) {
                    UnityBridge.sendConfigs()
                }
                // The cast throws ClassCastException if config 1665 is not a UserGroupConfig,
                // which aborts this observer before sendWebIsOpen runs.
                val conf = ABTestManager.getConfig(1665) as UserGroupConfig
                // retention上报
                Reporter.getInstance()
                    .newType104Builder().setPackageName(AppContext.context.packageName).setEventName("ab_retention")
                    .setConfigId("1665")
                    .setGroupId(conf.abtestId.toString())
                    .setFilterId(conf.filterId.toString())
                    .setRemark("")
                    .setExtra("").build().report()
                UnityBridge.sendWebIsOpen()
            }
            ABTestManager.getResultLiveData(1727).observeForever {
                Logger.log(Logger.LogTag.UNITYAPI, "initAllSdk---ABTestManager基础配置更新WithdrawConfigBean")
                if (it is AbTestResult.CachedResult) {
                    UnityBridge.sendConfigs()
                }
            }
            // Resends the web-open state on every emission, whatever the result type.
            ABTestManager.getResultLiveData(1735).observeForever {
                Logger.logDebug(Logger.LogTag.UNITYAPI, "initAllSdk---ABTestManager基础配置更新GameUrlConfigBean")
                UnityBridge.sendWebIsOpen()
            }

            // Unity is told that all SDKs are ready only when ModeChecker reports active, and the
            // observers above are registered either way.
            if (ModeChecker.isActive()) {
                UnityBridge.sendAllSdkReady()
            }
        }
    }

    @JvmStatic
    fun showAdDebug(str: String) {
        // The mediation debugger opens only when boolean resource R.bool.a is true, and the
        // argument is only logged.
        val isTest = AppContext.context.resources.getBoolean(R.bool.a)
        Logger.log(
            Logger.LogTag.UNITYAPI,
            "showAdDebug()方法被调用 str:$str 是非测试服：$isTest"
        )
        if (isTest) {
            MCSDK.showMediationDebugger(1, "YOUR_MCSDK_APP_KEY")
        }
    }

    @JvmStatic
    fun showRate(str: String) {
        Logger.log(Logger.LogTag.UNITYAPI, "showRate()被调用 str:$str")
        unityAct.get()?.let { activity ->
            val reviewManager = ReviewManagerFactory.create(activity)
            val request = reviewManager.requestReviewFlow()
            // If the review request fails, the Play Store page opens instead: first through the
            // market scheme, then through the web URL when no app handles market links; the result
            // of the launched flow is ignored.
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener {
                    }
                } else {
                    val packageName = activity.packageName
                    try {
                        activity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$packageName")
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        activity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Holds only the last callback registered through unityMoneyDataBack; onLoadRemoteConfig
     * invokes it each time Unity reports that remote config has loaded.
     */
    var unityBack: (() -> Unit)? = null

    fun unityMoneyDataBack(unityBack: () -> Unit) {
        this.unityBack = unityBack
    }

    /**
     * Forwards interstitial callbacks to Unity tagged with placement; subclasses override
     * onAdClosed and onAdRevenue and call super first, so the Unity messages are still sent.
     */
    abstract class InterstitialAdListenerBase(val placement: String) :
        AdLoadListener() {

        /**
         * Stays false unless onRewardVerified sets it or onAdClosed sees an interstitial ad type;
         * the last one to run before close decides the value sent.
         */
        var verified = false

        override fun onAdClicked(ad: AdResult) {
            Logger.log(Logger.LogTag.UNITYAPI, "onAdClicked str:$placement")
        }

        override fun onAdRevenue(ad: AdResult) {
            // Prefers reported revenue and falls back to eCPM per single impression when revenue
            // is exactly 0.0: an ecpm of 2.5 gives 0.0025.
            var priceVal = ad.ecpmData.revenue
            if (priceVal == 0.0) {
                priceVal = ad.ecpmData.ecpm / 1000
            }
            UnityBridge.sendInterstitialShowSuccess(priceVal, placement)
        }

        override fun onAdError(errorCode: Int, errorMsg: String?) {
            super.onAdError(errorCode, errorMsg)
            UnityBridge.sendInterstitialLoadFail(placement)
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            Logger.log(Logger.LogTag.UNITYAPI, "onAdLoaded str:$placement")
        }

        override fun onAdClosed(adInfoBean: AdResult) {
            super.onAdClosed(adInfoBean)

            Logger.log(Logger.LogTag.UNITYAPI, "onAdClosed---:$placement")

            // Both interstitial formats count as verified on close; any other type, or a missing
            // controller or ad, keeps whatever onRewardVerified last set.
            val adType = adInfoBean.controller?.ad?.adType
            when (adType) {
                AdFormat.INTERSTITIAL_REWARD -> {
                    verified = true
                }
                AdFormat.INTERSTITIAL -> {
                    verified = true
                }
                else -> {
                }
            }

            UnityBridge.sendInterstitialShowFinish(verified, placement)
        }

        override fun onRewardVerified(isVerified: Boolean, ad: AdResult) {
            super.onRewardVerified(isVerified, ad)
            Logger.log(
                Logger.LogTag.UNITYAPI,
                "onRewardVerify  isVerified $isVerified"
            )
            verified = isVerified
        }

        override fun onVideoPlayFinished(ad: AdResult) {
            super.onVideoPlayFinished(ad)
            Logger.log(
                Logger.LogTag.UNITYAPI,
                "onVideoPlayFinished  isVerified $verified"
            )
        }
    }

    /**
     * Same callback flow as InterstitialAdListenerBase, but it reports through the reward messages
     * of UnityBridge and tags them with rewardSource.
     */
    abstract class RewardAdListenerBase(val rewardSource: String) :
        AdLoadListener() {

        var verified = false

        override fun onAdClicked(ad: AdResult) {
            Logger.log(Logger.LogTag.UNITYAPI, "onAdClicked str:$rewardSource")
        }

        override fun onAdRevenue(ad: AdResult) {
            // Same fallback as for interstitials: zero revenue with an ecpm of 4.0 reports 0.004.
            var priceVal = ad.ecpmData.revenue
            if (priceVal == 0.0) {
                priceVal = ad.ecpmData.ecpm / 1000
            }
            UnityBridge.sendRewardShowSuccess(priceVal, rewardSource)
        }

        override fun onAdError(errorCode: Int, errorMsg: String?) {
            super.onAdError(errorCode, errorMsg)
            UnityBridge.sendRewardLoadFail(rewardSource)
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            Logger.log(Logger.LogTag.UNITYAPI, "onAdLoaded str:$rewardSource")
        }

        override fun onAdClosed(adInfoBean: AdResult) {
            super.onAdClosed(adInfoBean)

            Logger.log(Logger.LogTag.UNITYAPI, "onAdClosed---:$rewardSource")

            // Only the interstitial formats force verified to true here; a plain reward ad depends
            // on onRewardVerified having run before the close.
            val adType = adInfoBean.controller?.ad?.adType
            when (adType) {
                AdFormat.INTERSTITIAL_REWARD -> {
                    verified = true

                }
                AdFormat.INTERSTITIAL -> {
                    verified = true

                }
                else -> {
                }
            }

            UnityBridge.sendRewardShowFinish(verified, rewardSource)
        }

        override fun onRewardVerified(isVerified: Boolean, ad: AdResult) {
            super.onRewardVerified(isVerified, ad)
            Logger.log(
                Logger.LogTag.UNITYAPI,
                "onRewardVerify  isVerified $isVerified"
            )
            // Overwrites any earlier value, so a later false cancels an earlier true unless
            // onAdClosed sees an interstitial type.
            verified = isVerified
        }

        override fun onVideoPlayFinished(ad: AdResult) {
            super.onVideoPlayFinished(ad)
            Logger.log(
                Logger.LogTag.UNITYAPI,
                "onVideoPlayFinished  isVerified $verified"
            )
        }
    }
}
