/*
 * Pushes device, attribution, ad and A/B-config state from the Android side into the Unity game.
 * Every method ends in UnityPlayer.UnitySendMessage to the MainCanvas object, naming a handler and
 * passing one string: a bare value, the text true or false, a semicolon pair, or a serialized
 * JSONObject. Data is read on demand from AppContext, DeviceUtils, BuyChannelSdk, AbTestManager
 * and GameTaskCounter. The only state kept here is the loadingClosed flag. sendH5Coin chains into
 * sendWebIsOpen, so every coin report is followed by a fresh web-open flag.
 */
package app.unity

import android.os.Build
import abtest.AbTestManager
import app.AppContext
import version.AppVersion
import app.abtest.GameUrlConfig
import app.abtest.UnityConfig
import app.abtest.WithdrawConfig
import com.unity3d.player.UnityPlayer
import ixvalix.android.gameh5.GameTaskCounter
import ixvalix.android.sdks.BuyChannelSdk
import org.json.JSONException
import org.json.JSONObject
import utils.DeviceUtils
import logging.Logger2
import java.util.Locale

object UnityBridge {
    /**
     * The flag arrives in Unity as the text true or false, as Boolean.toString gives it.
     */
    fun setAppIsBackground(background: Boolean) {
        UnityPlayer.UnitySendMessage(
            "MainCanvas",
            "appIsBackground",
            background.toString()
        )
    }

    /**
     * Builds one JSON snapshot and delivers the same string to both the acountDeviceInfo and
     * coinDeviceInfo handlers, so both receivers see identical fields.
     */
    fun sendDeviceInfo() {
        val json = JSONObject()
        json.put("version_number", AppVersion.versionNumber)
        json.put("type", 1)
        json.put("phone_model", Build.MODEL)
        json.put("net_type", DeviceUtils.getNetType(AppContext.context))
        json.put("device_id", DeviceUtils.getDeviceId(AppContext.context))
        json.put("system_version", Build.VERSION.RELEASE)
        json.put("package_name", AppContext.context.packageName)
        json.put("sim_country", DeviceUtils.getSimCountry(AppContext.context))
        json.put("language", DeviceUtils.getLanguage(AppContext.context))

        // user_type is 1 for a buy-channel user and 0 otherwise.
        val userType: Int
        if (BuyChannelSdk.buyUser) {
            userType = 1
        } else {
            userType = 0
        }

        json.put("user_type", userType)

        json.put("chanel_number", 200)

        json.put("language", DeviceUtils.getLanguage(AppContext.context))

        json.put("install_day", AppVersion.getInstallDay())
        json.put("zone", DeviceUtils.getZone())

        // An empty campaign is still sent as an empty campaign_name, so the key is always present.
        if (BuyChannelSdk.campaign.length == 0) {
            json.put("campaign_name", "")
        } else {
            json.put("campaign_name", BuyChannelSdk.campaign)
        }

        UnityPlayer.UnitySendMessage("MainCanvas", "acountDeviceInfo", json.toString())
        UnityPlayer.UnitySendMessage("MainCanvas", "coinDeviceInfo", json.toString())
        Logger2.log(Logger2.LogTag.UNITYAPI, "getDeviceInfo()方法被调用 :$json")
    }

    /**
     * Always returns true, so sendModeConfig always reports mode_switch as true.
     */
    fun isEnabled(): Boolean {
        return true
    }

    /**
     * 获取手机系统语言，语言代码
     */
    fun getLanguageCode(): String {
        // Reads the JVM default locale's language code, for example en, rather than going through
        // DeviceUtils.getLanguage as sendDeviceInfo does.
        val languageCode = Locale.getDefault().language
        Logger2.log(Logger2.LogTag.UNITYAPI, "languageCode:$languageCode")
        return languageCode
    }

    /////// 发送SDK相关的数据给unity ///////

    fun sendUserSource() {
        Logger2.log(Logger2.LogTag.UNITYAPI, "getUserSource()方法被调用")
        val json = JSONObject()
        // If any put throws JSONException, the stack trace is printed and the keys added before it
        // are still sent below.
        try {
            json.put("buyChannel", BuyChannelSdk.buyChannel)
            json.put("channelFrom", BuyChannelSdk.channelFrom)
            // firstUserType is lowercased with the default locale before sending.
            json.put("firstUserType", BuyChannelSdk.firstUserType.lowercase(Locale.getDefault()))
            json.put("userType", BuyChannelSdk.secondUserType)
            json.put("campaign", BuyChannelSdk.campaign)
            json.put("campaignId", BuyChannelSdk.campaignId)
            json.put("isSuccessCheck", BuyChannelSdk.isSuccessCheck)
            json.put("afSiteId", BuyChannelSdk.afSiteId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        UnityPlayer.UnitySendMessage("MainCanvas", "GetUserSource", json.toString())
    }

    /**
     * 发送所有SDK初始化完成状态
     */
    fun sendAllSdkReady() {
        Logger2.log(Logger2.LogTag.UNITYAPI, "onAllSdkReady()方法被调用")
        UnityPlayer.UnitySendMessage("MainCanvas", "onAllSdkReady", "")
    }


    /**
     * 发送插屏广告加载失败
     */
    fun sendInterstitialLoadFail(position: String) {
        // Load-fail messages carry the bare position string, not JSON, unlike the show-finish and
        // show-success messages.
        Logger2.log(Logger2.LogTag.UNITYAPI, "onInterstitialAdLoadFail()方法被调用")
        UnityPlayer.UnitySendMessage("MainCanvas", "onInterstitialAdLoadFail", position)
    }

    /**
     * 发送插屏广告展示结束
     */
    fun sendInterstitialShowFinish(isReward: Boolean, position: String) {
        Logger2.log(Logger2.LogTag.UNITYAPI, "onInterstitialAdShowFinish()方法被调用 isReward:$isReward--position:$position")
        val json = JSONObject()
        // For example, isReward true at position home serializes to
        // {"isReward":true,"position":"home"}.
        json.put("isReward", isReward)
        json.put("position", position)
        UnityPlayer.UnitySendMessage("MainCanvas", "onInterstitialAdShowFinish", json.toString())
    }

    /**
     * 发送插屏广告展示成功
     */
    fun sendInterstitialShowSuccess(ecpm: Double, position: String) {
        Logger2.log(Logger2.LogTag.UNITYAPI, "onInterstitialAdShowSuccess()方法被调用ecpm:$ecpm--strEcpm:$ecpm--position:$position")
        val json = JSONObject()
        // ecpm goes out as a JSON number, not as text.
        json.put("ecpm", ecpm)
        json.put("position", position)
        UnityPlayer.UnitySendMessage("MainCanvas", "onInterstitialAdShowSuccess", json.toString())
    }

    /**
     * 发送loadingClose，只发送一次
     */
    private var loadingClosed = false
    /**
     * Only the first call sends onLoadingClose; later calls return at once, and since nothing here
     * resets loadingClosed, the message goes out at most once per process.
     */
    fun sendLoadingClose() {
        if (loadingClosed) return
        loadingClosed = true
        Logger2.log(Logger2.LogTag.UNITYAPI, "onLoadingClose()方法被调用")
        UnityPlayer.UnitySendMessage("MainCanvas", "onLoadingClose", "")
    }

    /**
     * 发送奖励广告加载失败
     */
    fun sendRewardLoadFail(position: String) {
        Logger2.log(Logger2.LogTag.UNITYAPI, "onRewardAdLoadFail()方法被调用")
        UnityPlayer.UnitySendMessage("MainCanvas", "onRewardAdLoadFail", position)
    }

    /**
     * 发送奖励广告展示结束
     */
    fun sendRewardShowFinish(isReward: Boolean, position: String) {
        Logger2.log(Logger2.LogTag.UNITYAPI, "onRewardAdShowFinish()方法被调用 isReward:$isReward--position:$position")
        val json = JSONObject()
        json.put("isReward", isReward)
        json.put("position", position)
        UnityPlayer.UnitySendMessage("MainCanvas", "onRewardAdShowFinish", json.toString())
    }

    /**
     * 发送奖励广告展示成功
     */
    fun sendRewardShowSuccess(ecpm: Double, position: String) {
        Logger2.log(Logger2.LogTag.UNITYAPI, "onRewardAdShowSuccess()方法被调用ecpm:$ecpm--strEcpm:$ecpm--position:$position")
        val json = JSONObject()
        json.put("ecpm", ecpm)
        json.put("position", position)
        UnityPlayer.UnitySendMessage("MainCanvas", "onRewardAdShowSuccess", json.toString())
    }

    /**
     * 发送国家码
     */
    fun sendLocalCountry() {
        // The country code is looked up twice, once for the log and once for the message.
        Logger2.log(Logger2.LogTag.UNITYAPI, "onSetLocalCountry()方法被调用" + DeviceUtils.getCountryCode(AppContext.context))
        UnityPlayer.UnitySendMessage("MainCanvas", "countryCode", DeviceUtils.getCountryCode(AppContext.context))
    }

    /**
     * 发送语言码
     */
    fun sendLocalLanguage() {
        Logger2.log(Logger2.LogTag.UNITYAPI, "onSetLocalLanguage()方法被调用" + getLanguageCode())
        UnityPlayer.UnitySendMessage("MainCanvas", "localLanguage", getLanguageCode())
    }

    /**
     * 来判断是测试服还是正式服的
     */
    fun sendTestServer(isTest: Boolean) {
        Logger2.log(Logger2.LogTag.UNITYAPI, "onSetTestServer()方法被调用 isTest:$isTest")
        UnityPlayer.UnitySendMessage("MainCanvas", "onSetTestServer", isTest.toString())
    }

    fun sendIsSamsung() {
        // Always sends false; no device check is made here.
        UnityPlayer.UnitySendMessage("MainCanvas", "isSamsung", "false")
    }

    fun sendConfigs() {
        // getConfig(1863) must return a UnityConfig, otherwise the cast throws ClassCastException;
        // the same holds for the other casts below.
        val unityConfig = AbTestManager.getConfig(1863) as UnityConfig
        // An empty rawJson means nothing is sent for that config.
        if (unityConfig.rawJson.isNotEmpty()) {
            UnityPlayer.UnitySendMessage("MainCanvas", "unity_config", unityConfig.rawJson)
        }

        val withdrawConfig = AbTestManager.getConfig(1727) as WithdrawConfig
        if (withdrawConfig.rawJson.isNotEmpty()) {
            UnityPlayer.UnitySendMessage("MainCanvas", "withdraw_config", withdrawConfig.rawJson)
            // The withdraw test id and AbTestManager.elapsedSeconds are sent only together with a
            // non-empty withdraw config.
            UnityPlayer.UnitySendMessage("MainCanvas", "withdraw_test_id", withdrawConfig.abtestIdText)
            UnityPlayer.UnitySendMessage("MainCanvas", "withdraw_test_time", AbTestManager.elapsedSeconds.toString())
        }
    }

    fun sendModeConfig() {
        Logger2.log(Logger2.LogTag.UNITYAPI, "setModeConfig()方法被调用")
        val json = JSONObject()
        json.put("mode_switch", isEnabled())
        UnityPlayer.UnitySendMessage("MainCanvas", "GetConfig", json.toString())
    }

    fun sendWebIsOpen() {
        val unityConfig = AbTestManager.getConfig(1863) as UnityConfig
        val urlConfig = AbTestManager.getConfig(1735) as GameUrlConfig

        // The flag is true only if hwebTime is positive, at least one game link exists and gameNum
        // is below hwebNum. For example, hwebTime 30, one link, gameNum 2 and hwebNum 3 give true,
        // while gameNum 3 gives false.
        val isOpen = (unityConfig.hwebTime > 0) && !urlConfig.getLinks().isEmpty() && (GameTaskCounter.instance.gameNum < unityConfig.hwebNum)
        Logger2.warn(Logger2.LogTag.UNITYAPI, "setWebIsOpen:$isOpen")

        UnityPlayer.UnitySendMessage("MainCanvas", "setWebIsOpen", isOpen.toString())
    }

    fun sendH5Coin(totalTime: Int, totalCoin: Int) {
        Logger2.warn(Logger2.LogTag.UNITYAPI, "totalTime:$totalTime---totalCoin:$totalCoin")
        // Both numbers go out as one string joined by a semicolon, so 120 and 50 become 120;50.
        UnityPlayer.UnitySendMessage("MainCanvas", "h5_coin", "$totalTime;$totalCoin")

        // Sends a freshly computed setWebIsOpen after each coin report.
        sendWebIsOpen()
    }
}
