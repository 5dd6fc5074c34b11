/*
 * Wraps the TDAnalytics SDK. isConfigured and isConfiguredCached decide from a stored pref flag
 * and two string resources whether tracking should run. initSdk then sets up the SDK and does
 * first-run work once per stored prefs: it sets the distinct ID to the preset device ID, sends a
 * new_device event and sets a channel property. Event tracking and user-property calls pass
 * straight to TDAnalytics, and userSet and userSetOnce keep per-key records in FileCache.prefs to
 * drop repeated uploads. sdkInitialized turns true only at the end of initSdk, and the other calls
 * never check it.
 */
package ixvalix.android.sdks

import android.content.Context
import android.os.Build
import app.storage.FileCache
import utils.DeviceUtils
import util.AppUtils
import logging.Logger2
import common.ScreenInfo
import cn.thinkingdata.analytics.TDAnalytics
import cn.thinkingdata.analytics.TDConfig
import cn.thinkingdata.analytics.TDFirstEvent
import version.AppVersion
import ixvalix.android.R
import java.util.Locale
import org.json.JSONObject
import stats.Analytics

/**
 * 数数 SDK 代理类
 */
object TaSdkProxy {

    private const val PREF_KEY_NEED_INIT = "key_need_init_ta_sdk"

    private var sdkInitialized = false

    /**
     * Null until isConfiguredCached first runs; after that it holds that result for the life of
     * the process, so later changes to the pref flag are not seen through the cached call.
     */
    private var needInitCache: Boolean? = null

    fun isConfigured(context: Context): Boolean {
        val prefs = FileCache.prefs

        // The flag defaults to false, so with no stored value the SDK counts as not configured,
        // whatever the resources hold.
        if (!prefs.get(PREF_KEY_NEED_INIT, false)) {
            return false
        }

        val appId = context.resources.getString(R.string.q)

        val serverUrl = context.resources.getString(R.string.r)

        // Both resources must be non-empty; if either is empty the result is false.
        return appId.isNotEmpty() && serverUrl.isNotEmpty()
    }

    fun getDistinctId(): String {
        return TDAnalytics.getDistinctId()
    }

    /**
     * 初始化数数SDK
     */
    fun initSdk(context: Context) {
        Logger2.verbose(Logger2.LogTag.APPLICATION, "初始化数数SDK")
        val appId = context.resources.getString(R.string.q)
        val url = context.resources.getString(R.string.r)
        val config = TDConfig.getInstance(context,
            appId,
            url)

        config.mode = TDConfig.ModeEnum.NORMAL
        TDAnalytics.init(config)

        // 首次初始化时将访客ID设为设备ID
        val prefs = FileCache.prefs
        // The flag defaults to true, so only the first init writes false and overrides the
        // distinct ID; later inits keep whatever ID the SDK already has.
        if (prefs.get("KEY_IS_FIRST_TRACK_ID", true)) {
            prefs.put("KEY_IS_FIRST_TRACK_ID", false)
            TDAnalytics.setDistinctId(TDAnalytics.getPresetProperties().deviceId)
        }

        TDAnalytics.enableThirdPartySharing(1)
        TDAnalytics.enableLog(false)
        // 自动采集事件类型（位掩码）
        TDAnalytics.enableAutoTrack(35)

        // 第一次启动App
        if (prefs.get("key_is_first_track_event", true)) {
            // The flag is cleared before tracking, so if anything below throws, the first-launch
            // event is not retried on a later init.
            prefs.put("key_is_first_track_event", false)

            var props = JSONObject();
            props.put("device_id", DeviceUtils.deviceId(context));
            props.put("phone_brand", Build.MANUFACTURER.lowercase(Locale.getDefault()));
            props.put("screen_resolution", "${ScreenInfo.screenWidth()}x${ScreenInfo.screenHeight()}");
            var firstEvent = TDFirstEvent("new_device", props)
            TDAnalytics.track(firstEvent)

            // props is replaced rather than reused, so the channel user property is sent without
            // the device fields.
            props = JSONObject()
            props.put("channel", AppUtils.getChannel(context))
            TDAnalytics.userSetOnce(props)
        }

        // This is sent on every initSdk call, unlike the once-gated block above; a missing process
        // name is sent as an empty string.
        createEvent("identify_test")
            .put("process", AppUtils.getCurProcessName(context) ?: "")
            .put("identify", getDistinctId())
            .put("isNewUser", AppVersion.isNewUser())
            .put("isFirst", AppVersion.isFirst())
            .send()

        // This is set only after every call above completes, so isInitialized stays false if any
        // of them throws.
        sdkInitialized = true;
        Analytics.start()
    }

    /**
     * 查询数数SDK是否已初始化
     */
    fun isInitialized(): Boolean {
        return sdkInitialized
    }

    fun isConfiguredCached(context: Context): Boolean {
        if (needInitCache == null) {
            needInitCache = isConfigured(context)
        }
        return needInitCache!!
    }

    fun createEvent(eventName: String): EventBuilder {
        return EventBuilder(eventName)
    }

    /**
     * With flush=true, flush is called right after the event; the default false skips that call.
     */
    fun track(eventName: String, properties: JSONObject? = null, flush: Boolean = false) {
        TDAnalytics.track(eventName, properties)
        if (flush) TDAnalytics.flush()
    }

    /**
     * 用户属性上传方法：
     * - 对比本地缓存和新数据，只上传值有变化的属性。
     * - 值一样的属性说明没有变化，不会重复上报。
     */
    fun userSet(obj: JSONObject) {
        // Empty input returns without touching prefs or the SDK.
        if (obj.length() == 0) return
        val changed = JSONObject()
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = obj.get(key)
            val newValue = valueToString(value)
            // The comparison uses the string form, so 5 and "5" both store "5"; sending "5" after
            // 5 is skipped as unchanged.
            val lastValue = FileCache.prefs.get("ta_user_set_$key", "")
            if (lastValue != newValue) {
                changed.put(key, value)
                // The pref is updated inside the loop, before TDAnalytics.userSet runs for the
                // whole changed batch.
                FileCache.prefs.put("ta_user_set_$key", newValue)
                Logger2.log(Logger2.LogTag.APPLICATION, "TASdkProxy.userSet: key=$key, value=$newValue (changed or first)")
            } else {
                Logger2.log(Logger2.LogTag.APPLICATION, "TASdkProxy.userSet: key=$key, value=$newValue (skipped, same as before)")
            }
        }
        if (changed.length() > 0) {
            TDAnalytics.userSet(changed)
        }
    }

    /**
     * 用户首次设置属性，仅首次上报，不再覆盖
     */
    fun userSetOnce(obj: JSONObject) {
        if (obj.length() == 0) return
        val changed = JSONObject()
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = obj.get(key)
            val flagKey = "ta_user_set_once_$key"
            // There is one local flag per key; once it is true, this method never sends that key
            // again, even with a different value.
            val alreadySet = FileCache.prefs.get(flagKey, false)
            if (!alreadySet) {
                changed.put(key, value)
                FileCache.prefs.put(flagKey, true)
                Logger2.log(Logger2.LogTag.APPLICATION, "TASdkProxy.userSetOnce: key=$key (first upload)")
            } else {
                Logger2.log(Logger2.LogTag.APPLICATION, "TASdkProxy.userSetOnce: key=$key (skipped, already uploaded)")
            }
        }
        if (changed.length() > 0) {
            TDAnalytics.userSetOnce(changed)
        }
    }

    /**
     * Every branch yields toString except null, which becomes an empty string.
     */
    private fun valueToString(value: Any?): String {
        return when (value) {
            null -> ""
            is String -> value
            is Number -> value.toString()
            is Boolean -> value.toString()
            else -> value.toString()
        }
    }


    /**
     * 事件构建器，用于构建and发送事件
     */
    class EventBuilder(private val eventName: String) {

        /**
         * Stays null until the first put, so send with no put tracks the event with null
         * properties.
         */
        private var properties: JSONObject? = null

        fun put(key: String, value: Any): EventBuilder {
            if (properties == null) {
                properties = JSONObject()
            }

            // Putting the same key twice keeps the later value, because JSONObject.put replaces
            // it.
            properties!!.put(key, value)
            return this
        }

        fun send() {
            // Routes through TaSdkProxy.track, with flush left at false.
            track(eventName, properties)
        }
    }
}
