/*
 * Tracks the debugger mode and the device id used for debugging, storing both through DebugSpUtil.
 * openDebuggerMode reads the device id, hands it with the config to ATSDK, then records the mode
 * as on. closeDebuggerMode records the mode as off. The device id is cached in memory after its
 * first non-empty read.
 */
package com.brilano.sdk.debug.manager

import android.content.Context
import com.brilano.sdk.core.api.ATDebuggerConfig
import com.brilano.sdk.core.api.ATSDK
import com.brilano.sdk.core.debugger.api.DebuggerSdkInfo
import com.brilano.sdk.core.debugger.api.ISdkInfoGetter
import com.brilano.sdk.debug.util.DebugLog
import com.brilano.sdk.debug.util.DebugSpUtil

object DebugModeManager {
    private const val modeKey = "debugger_mode_key"
    private const val deviceIdKey = "debugger_device_id_key"
    private var debuggerModeOn = false
    private var cachedDeviceId = ""
    var isEnabled = false

    /**
     * Reads the stored flag rather than the in-memory one, defaulting to false when nothing was
     * stored.
     */
    val isDebuggerModeSaved: Boolean
        get() = DebugSpUtil.getValue(modeKey, false)

    fun saveDeviceInfoInSp() {
        // Persists the device id off the main thread
        DebugTaskManager.execute(object : Runnable {
            override fun run() {
                // Loads the cached id first, so a stored id is not overwritten by an empty cache.
                saveDeviceId(getDeviceIdFromSp())
            }
        })
    }

    fun setDebuggerMode(isOn: Boolean) {
        DebugSpUtil.setValue(modeKey, isOn)
        debuggerModeOn = isOn
    }

    /**
     * Wraps the lambda as an ISdkInfoGetter and hands it to DebugSdkBridge, which passes it on to
     * the core manager.
     */
    fun requestSdkInfo(callback: (DebuggerSdkInfo) -> Unit) {
        DebugSdkBridge.setSdkInfoGetter(ISdkInfoGetter { callback.invoke(it) })
    }

    /**
     * While the cached id is empty, each call reads the stored id again, so an empty stored value
     * is re-read on every call.
     */
    fun getDeviceIdFromSp(): String {
        if (cachedDeviceId.isEmpty()) {
            cachedDeviceId = DebugSpUtil.getValue(deviceIdKey, "")
        }
        DebugLog.d(this::class.java.simpleName, "getDeviceIdFromSp() >>> deviceId: $cachedDeviceId")
        return cachedDeviceId
    }

    private fun saveDeviceId(deviceId: String) = DebugSpUtil.setValue(deviceIdKey, deviceId)

    fun openDebuggerMode(context: Context, debuggerConfig: ATDebuggerConfig) {
        DebugLog.d(
            this::class.java.simpleName,
            "openDebuggerMode() >>> debuggerConfig: networkFirmId = ${debuggerConfig.networkFirmId}" +
                ", bannerType = ${debuggerConfig.bannerType}" +
                ", interstitialType = ${debuggerConfig.interstitialType}" +
                ", splashType = ${debuggerConfig.splashType}" +
                ", rewarderVideoType = ${debuggerConfig.rewarderVideoType}" +
                ", nativeType = ${debuggerConfig.nativeType}")
        ATSDK.setDebuggerConfig(context, getDeviceIdFromSp(), debuggerConfig)
        setDebuggerMode(true)
    }

    fun closeDebuggerMode() {
        setDebuggerMode(false)
        isEnabled = false
    }
}
