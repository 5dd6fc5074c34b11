/*
 * Builds the debug-type list for one mediated network: it finds the network by firm id in the SDK
 * info from DebugSdkBridge and turns each of its format entries into a fold group.
 */
package com.brilano.sdk.debug.contract.debuggerinfo

import com.brilano.sdk.debug.bean.AdFormat
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.bean.MediatedInfo
import com.brilano.sdk.debug.bean.toAdFormat
import com.brilano.sdk.debug.manager.DebugSdkBridge
import com.brilano.sdk.debug.util.debugString

/** One group per ad format the network can test in debug mode, one row per debug type (numbered from 1). */
class DebuggerInfoModel : DebuggerInfoContract.Model {

    override fun loadDebuggerInfo(networkStatus: MediatedInfo.NetworkStatus?): List<FoldListData> {
        // A status whose firm id matches no network gives an empty list.
        val network = DebugSdkBridge.sdkInfo.networks.firstOrNull { it.firmId == networkStatus?.firmId } ?: return emptyList()
        // Formats that toAdFormat cannot map, and media video, are dropped by mapNotNull.
        return network.debugTypes.mapNotNull { (format, types) ->
            val adFormat = toAdFormat(format)?.takeIf { it != AdFormat.MEDIA_VIDEO } ?: return@mapNotNull null
            val name = debugString(adFormat.nameResId)
            // The number is the index plus one, so the first type is 1.
            FoldListData(name, types.mapIndexed { i, type ->
                FoldItem(type, name, debuggerInfo = MediatedInfo.NetworkDebuggerInfo(name, type, i + 1))
            })
        }
    }
}
