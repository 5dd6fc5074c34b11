/*
 * Builds the basic-info screen's fold groups: app package and version, device brand, model and OS
 * release, then SDK version and app id, with each row titled by a string resource. The groups of
 * SdkSettingModel are appended after these three, so they come last.
 */
package com.brilano.sdk.debug.contract.basicinfo

import android.os.Build
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.contract.sdksetting.SdkSettingModel
import com.brilano.sdk.debug.manager.DebugSdkBridge
import com.brilano.sdk.debug.util.appContext
import com.brilano.sdk.debug.util.debugString

/** App, device and SDK groups, followed by the SDK settings groups (privacy, permissions). */
class BasicInfoModel : BasicInfoContract.Model {

    override fun loadFoldListData(): List<FoldListData> {
        val context = appContext()
        // Flags 0 asks for no extra package details, since only versionName and versionCode are
        // read; versionName can be null and then shows as blank.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val sdkInfo = DebugSdkBridge.sdkInfo
        return listOf(
            group(
                R.string.brilano_debug_app_info,
                R.string.brilano_debug_app_package_name to context.packageName,
                R.string.brilano_debug_app_version_name to (packageInfo.versionName ?: ""),
                R.string.brilano_debug_app_version_code to packageInfo.versionCode.toString()
            ),
            group(
                R.string.brilano_debug_device_info,
                R.string.brilano_debug_device_brand to Build.BRAND,
                R.string.brilano_debug_device_model to Build.MODEL,
                R.string.brilano_debug_device_sys_version to Build.VERSION.RELEASE
            ),
            group(
                R.string.brilano_debug_basic_info,
                R.string.brilano_debug_sdk_version to sdkInfo.sdkVersion,
                R.string.brilano_debug_sdk_app_id to sdkInfo.appId
            )
        ) + SdkSettingModel().loadFoldListData()
    }

    /**
     * Resolves the group title and each row's title resource to text; group(T, K to "v") gives one
     * group titled with T's text, holding one row titled with K's text and valued "v".
     */
    private fun group(title: Int, vararg rows: Pair<Int, String>) =
        FoldListData(debugString(title), rows.map { FoldItem(debugString(it.first), it.second) })
}
