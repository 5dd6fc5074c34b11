/*
 * Builds the two fold groups for the SDK settings screen, privacy first and then the app's
 * requested permissions. Privacy values come from a lazily created config that reads the
 * personalized-ad status and GDPR data level once, and at that moment registers a callback with
 * DebugSdkBridge. The callback later replaces the config's denied-data list, so the privacy group
 * shows whatever list has arrived by the time it is built. Permission failures are logged and
 * never thrown.
 */
package com.brilano.sdk.debug.contract.sdksetting

import android.content.pm.PackageManager
import com.brilano.sdk.core.api.ATSDK
import com.brilano.sdk.core.debugger.api.DebuggerSdkInfo
import com.brilano.sdk.core.debugger.api.ISdkInfoGetter
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldItemType
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.bean.MediatedInfo
import com.brilano.sdk.debug.bean.SettingInfo
import com.brilano.sdk.debug.manager.DebugSdkBridge
import com.brilano.sdk.debug.ump.DebugUmpSdkManager
import com.brilano.sdk.debug.util.appContext
import com.brilano.sdk.debug.util.debugString
import com.brilano.sdk.debug.util.isGdprRegion
import com.brilano.sdk.debug.util.DebugLog

class SdkSettingModel() : SdkSettingContract.Model {
    /**
     * Created on the first loadFoldListData call, through buildPrivacyItems; after that the SDK
     * values are not read again, and only deniedData changes.
     */
    private val privacyConfig by lazy {
        SettingInfo.PrivacyConfig(
            ATSDK.getPersionalizedAdStatus(),
            SettingInfo.SdkPrivacyInfoSwitch(
                gdprStatus = ATSDK.getGDPRDataLevel(appContext())
            )
        ).also {
            DebugSdkBridge.setSdkInfoGetter(object : ISdkInfoGetter {
                override fun onSdkInfoCallback(sdkInfo: DebuggerSdkInfo?) {

                    if (sdkInfo != null) {
                        // Only a non-null list replaces the stored one, and nothing is written if
                        // sdkPrivacyInfoSwitch is null.
                        sdkInfo.deniedUploadDeviceInfo?.also { deniedData ->
                            it.sdkPrivacyInfoSwitch?.deniedData = deniedData.toList()
                        }
                    }
                }
            })
        }
    }

    /**
     * Produces one FoldItem per permission as "name(label)". If getPackageInfo throws, the outer
     * catch logs it and the group comes back with no items; a failure partway keeps the entries
     * already added.
     */
    private fun buildPermissionConfig(): FoldListData {
        val permissionList = mutableListOf<String>()
        try {
            val pm = appContext().packageManager
            //gets the permission list data
            val pi = pm.getPackageInfo(appContext().packageName, PackageManager.GET_PERMISSIONS)
            // A null array, meaning no permissions were requested, is treated as empty.
            val permissions = pi.requestedPermissions ?: arrayOf()
            // A permission whose definition is missing is logged and skipped; the rest are
            // still listed.
            permissions.forEach {
                val permissionInfo = try {
                    pm.getPermissionInfo(it, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    DebugLog.e(
                        SdkSettingModel::class.java.simpleName,
                        "createPermissionConfig() >>> failed: ${e.message}"
                    )
                    return@forEach
                }
                val permissionLabel = permissionInfo.loadLabel(pm).toString()
                DebugLog.d(
                    SdkSettingModel::class.java.simpleName,
                    "createPermissionConfig() >>> permission: $it permissionLabel: $permissionLabel"
                )
                permissionList.add(String.format("%s(%s)", it, permissionLabel))
            }
        } catch (e: Throwable) {
            DebugLog.e(
                SdkSettingModel::class.java.simpleName,
                "createPermissionConfig() >>> failed: ${e.message}"
            )
        }

        val permissionFoldItemList = permissionList.map {
            FoldItem(childFlag = it)
        }

        return FoldListData(
            groupFlag = debugString(R.string.brilano_debug_permission_setting),
            foldItemList = permissionFoldItemList
        )

    }


    private fun buildPrivacyConfig(): FoldListData {
        return FoldListData(
            groupFlag = debugString(R.string.brilano_debug_privacy_setting),
            foldItemList = buildPrivacyItems()
        )
    }

    private fun buildPrivacyItems(): List<FoldItem> {
        val foldItemList = mutableListOf<FoldItem>()

        // Joins the entries with commas and no trailing comma, for example ["imei","mac"] gives
        // "imei,mac"; the size is read first so the last index is known.
        val deniedDataBuilder = StringBuilder()
        val deniedDataListSize = privacyConfig.sdkPrivacyInfoSwitch?.deniedData?.size ?: 0
        privacyConfig.sdkPrivacyInfoSwitch?.deniedData?.forEachIndexed { index, denied ->
            deniedDataBuilder.append(denied)
            if (index != deniedDataListSize - 1) {
                deniedDataBuilder.append(",")
            }
        }
        // An empty join means nothing is denied, so the item shows the "none" text with type
        // BASIC_INFO; any denied entry switches the type to BASIC_INFO_SUB.
        foldItemList.add(
            FoldItem(
                childFlag = debugString(R.string.brilano_debug_data_upload_setting),
                value = deniedDataBuilder.toString().ifEmpty {
                    debugString(R.string.brilano_debug_data_upload_setting_none)
                },
                type = if (deniedDataBuilder.isNotEmpty()) FoldItemType.BASIC_INFO_SUB else FoldItemType.BASIC_INFO
            )
        )

        // Inside a GDPR region the personalized-ad status is shown; outside it the GDPR data level
        // is shown, or an empty value if the switch is null.
        if (isGdprRegion()) {
            foldItemList.add(
                FoldItem(
                    childFlag = debugString(R.string.brilano_debug_personal_ad_setting),
                    value = privacyConfig.personalizedAdStatus
                )
            )
        } else {
            foldItemList.add(
                FoldItem(
                    childFlag = debugString(R.string.brilano_debug_gdpr_setting),
                    value = privacyConfig.sdkPrivacyInfoSwitch?.gdprStatus ?: ""
                )
            )
        }

        return foldItemList
    }

    private fun getMediatedStatus(): MediatedInfo.MediatedStatus {
        // Maps the UMP consent state to SUCCEED when consent is granted and to UNMEDIATED
        // otherwise.
        return if (DebugUmpSdkManager.instance.isConsentGranted()) {
            MediatedInfo.MediatedStatus.SUCCEED
        } else MediatedInfo.MediatedStatus.UNMEDIATED
    }


    /**
     * Building the privacy group first forces the lazy config, which registers the SDK info
     * callback.
     */
    override fun loadFoldListData(): List<FoldListData> {
        return listOf(buildPrivacyConfig(), buildPermissionConfig())
    }
}
