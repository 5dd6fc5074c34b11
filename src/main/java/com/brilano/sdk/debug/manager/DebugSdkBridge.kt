/*
 * Forwards debugger requests to the CoreDebuggerManager singleton, which is fetched lazily on
 * first use. Placement requests pass the application context and the current debugKey. The config
 * and strategy requests report a localized error to their getter instead when debugKey is null or
 * empty. isVersionIncompatible reads a version string reflectively and checks it against
 * MIN_COMPATIBLE_VERSION.
 */
package com.brilano.sdk.debug.manager

import android.content.Context
import com.brilano.sdk.core.debugger.CoreDebuggerManager
import com.brilano.sdk.core.debugger.api.DebuggerSdkInfo
import com.brilano.sdk.core.debugger.api.IDeviceInfoGetter
import com.brilano.sdk.core.debugger.api.IOnlinePlcCfgGetter
import com.brilano.sdk.core.debugger.api.ISdkInfoGetter
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.util.appContext
import com.brilano.sdk.debug.util.compareVersion
import com.brilano.sdk.debug.util.getResString
import com.brilano.sdk.debug.util.DebugReflectUtils
import org.json.JSONObject

object DebugSdkBridge {
    private val coreManagerHolder = lazy {
        CoreDebuggerManager.getInstance()
    }
    private val coreManager: CoreDebuggerManager
        get() = coreManagerHolder.value
    /**
     * Starts empty, so placement config and strategy requests fail through their getter until a
     * key is assigned.
     */
    var debugKey: String? = ""

    val sdkInfo: DebuggerSdkInfo
        get() = coreManager.getSdkInfo()

    fun setDeviceInfoGetter(deviceInfoGetter: IDeviceInfoGetter) {
        coreManager.setDeviceInfoGetter(appContext(), deviceInfoGetter)
    }

    fun setSdkInfoGetter(sdkInfoGetter: ISdkInfoGetter) {
        coreManager.setSdkInfoGetter(sdkInfoGetter)
    }

    fun requestPlacementConfig(context: Context, onlinePlcCfgGetter: IOnlinePlcCfgGetter) {
        if (debugKey.isNullOrEmpty()) {
            onlinePlcCfgGetter.onOnlinePlcCfgError(getResString(R.string.brilano_debug_ol_debug_key_error))
        } else {
            // The core manager gets the application context, not the caller's own context.
            coreManager.reqPlacementConfig(context.applicationContext, debugKey, onlinePlcCfgGetter)
        }
    }

    fun requestPlacementGroupInfo(
        context: Context,
        placementId: String,
        onlinePlcCfgGetter: IOnlinePlcCfgGetter
    ) {
        // This request forwards debugKey without the null-or-empty check that the config and
        // strategy requests make.
        coreManager.reqPlacementGroupInfo(
            context.applicationContext,
            placementId, debugKey, onlinePlcCfgGetter
        )
    }

    fun requestPlacementStrategy(
        context: Context, placementId: String, wfJsonObj: JSONObject,
        onlinePlcCfgGetter: IOnlinePlcCfgGetter
    ) {
        if (debugKey.isNullOrEmpty()) {
            onlinePlcCfgGetter.onOnlinePlcCfgError(getResString(R.string.brilano_debug_ol_debug_key_error))
        } else {
            coreManager.reqPlacementStrategy(
                context.applicationContext,
                placementId, debugKey, wfJsonObj, onlinePlcCfgGetter
            )
        }
    }

    private const val MIN_COMPATIBLE_VERSION = "1.1.3"

    /**
     * Returns true, meaning incompatible, in three cases: the reported version is null or empty,
     * compareVersion gives a positive result for MIN_COMPATIBLE_VERSION against it, or the
     * reflective call or cast throws, for example when getIncompatibleVersion does not exist.
     */
    fun isVersionIncompatible(debuggerSdkInfo: DebuggerSdkInfo): Boolean {
        try {
            val compatibleVersion = DebugReflectUtils.callSimpleMethod(
                DebuggerSdkInfo::class.java, "getIncompatibleVersion",
                debuggerSdkInfo) as String?
            if (compatibleVersion.isNullOrEmpty()) {
                return true
            }
            return compareVersion(MIN_COMPATIBLE_VERSION, compatibleVersion) > 0
        } catch (_: Throwable) {
        }
        return true
    }
}
