// Stand-in for the ThinkingData SDK (cn.thinkingdata.analytics): events and user properties are queued in memory
// (as the SDK batches them) and handed off, here to the log, on flush.
package cn.thinkingdata.analytics

import android.content.Context
import android.provider.Settings
import android.util.Log
import org.json.JSONObject

class TDConfig private constructor(val context: Context, val appId: String, val serverUrl: String) {
    enum class ModeEnum { NORMAL, DEBUG }

    var mode = ModeEnum.NORMAL

    companion object {
        fun getInstance(context: Context, appId: String, serverUrl: String) = TDConfig(context, appId, serverUrl)
    }
}

open class TDFirstEvent(val eventName: String, val properties: JSONObject)

class TDPresetProperties(val deviceId: String)

object TDAnalytics {
    /** Queued records: event name (or #user_set / #user_setOnce) and properties. */
    val queue = mutableListOf<Pair<String, JSONObject?>>()
    private var config: TDConfig? = null
    private var distinctId: String? = null

    fun init(config: TDConfig) {
        this.config = config
    }

    fun getPresetProperties() = TDPresetProperties(config?.let {
        Settings.Secure.getString(it.context.contentResolver, Settings.Secure.ANDROID_ID)
    } ?: "")

    fun getDistinctId(): String = distinctId ?: getPresetProperties().deviceId

    fun setDistinctId(id: String) {
        distinctId = id
    }

    /**
     * These three switches do nothing in this stub. ThinkingData's SDK turns on third-party
     * sharing, its own logging and automatic event tracking.
     */
    fun enableThirdPartySharing(types: Int) {}

    fun enableLog(enable: Boolean) {}

    fun enableAutoTrack(types: Int) {}

    fun track(event: TDFirstEvent) = track(event.eventName, event.properties)

    @Synchronized
    fun track(eventName: String, properties: JSONObject?) {
        queue.add(eventName to properties)
    }

    fun userSet(properties: JSONObject) = track("#user_set", properties)

    fun userSetOnce(properties: JSONObject) = track("#user_setOnce", properties)

    @Synchronized
    fun flush() {
        queue.forEach { Log.d("TDAnalytics", "${config?.serverUrl} ${it.first} ${it.second}") }
        queue.clear()
    }
}
