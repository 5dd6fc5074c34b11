/*
 * Fetches placement data from the core SDK through DebugSdkBridge and turns the JSON replies into
 * fold groups for the online placement pages. Each request gets a getter that sends the reply
 * string to a parsing block and an error message to the caller's error callback as a
 * DebuggerError.Error. The placement list yields PlcData objects. The group request adds A/B
 * groups to one of them, and the strategy request stores that placement's ad sources on it before
 * grouping them.
 */
package com.brilano.sdk.debug.contract.onlineplc

import android.content.Context
import com.brilano.sdk.core.debugger.api.IOnlinePlcCfgGetter
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.bean.DebuggerError
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.bean.OnlinePlcInfo
import com.brilano.sdk.debug.bean.toAdFormat
import com.brilano.sdk.debug.manager.DebugSdkBridge
import com.brilano.sdk.debug.util.getDebugString
import org.json.JSONArray
import org.json.JSONObject

/** Turns the core SDK's online placement configs into fold groups. */
class OnlineAdPlcModel : OnlineAdPlcContract.Model {

    override fun loadPlcList(context: Context, callback: (List<FoldListData>) -> Unit, errorCallback: (DebuggerError.Error) -> Unit) {
        // Each array element needs id, name and format keys, since getString throws JSONException
        // when a key is missing.
        DebugSdkBridge.requestPlacementConfig(context, getter(errorCallback) { json ->
            val items = objects(JSONArray(json)).map {
                val plcData = OnlinePlcInfo.PlcData(it.getString("id"), it.getString("name"), toAdFormat(it.getString("format")))
                // The row shows the placement name with its id as the value. The view data carries
                // the PlcData for the later requests on that placement.
                FoldItem(it.getString("name"), plcData.placementId, viewData = OnlinePlcInfo.PlcViewData(plcData))
            }
            // All placements go into one group, so the callback gets a one-element list even when
            // the array is empty.
            callback(listOf(FoldListData(getDebugString(R.string.brilano_debug_ol_plc_cfg_title), items)))
        })
    }

    /** The first row carries the placement's groups, the one that the group popup switches. */
    override fun loadPlcFolds(context: Context, plcData: OnlinePlcInfo.PlcData, callback: (FoldListData) -> Unit, errorCallback: (DebuggerError.Error) -> Unit) {
        // Each group object needs tg_id, name and a segments array whose objects carry seg_id and
        // name.
        DebugSdkBridge.requestPlacementGroupInfo(context, plcData.placementId, getter(errorCallback) { json ->
            val groups = objects(JSONArray(json)).map { g ->
                OnlinePlcInfo.PlcGroup(g.getInt("tg_id"), g.getString("name"),
                    objects(g.getJSONArray("segments")).map { OnlinePlcInfo.PlcSegment(it.getInt("seg_id"), it.getString("name")) })
            }
            // The format row's value is empty when the placement's format did not map to an
            // AdFormat.
            callback(FoldListData(getDebugString(R.string.brilano_debug_ol_place_info), listOf(
                FoldItem(getDebugString(R.string.brilano_debug_ol_place_ab_test), "", viewData = OnlinePlcInfo.PlcViewData(plcData, groups)),
                FoldItem(getDebugString(R.string.brilano_debug_ol_format), plcData.adFormat?.let { getDebugString(it.nameResId) } ?: "")
            )))
        })
    }

    /** Sets the placement's ad sources from the strategy; bidding and waterfall sources each make a group. */
    override fun loadPlcFoldsWithJson(context: Context, plcData: OnlinePlcInfo.PlcData, wfJsonObj: JSONObject, callback: (List<FoldListData>) -> Unit, errorCallback: (DebuggerError.Error) -> Unit) {
        DebugSdkBridge.requestPlacementStrategy(context, plcData.placementId, wfJsonObj, getter(errorCallback) { json ->
            val sources = objects(JSONArray(json)).map {
                // Each source needs id, name, firm_id, price and bid; price is read as a double
                // and bid as a boolean.
                OnlinePlcInfo.AdSourceData(it.getInt("id"), it.getString("name"), it.getInt("firm_id"), it.getDouble("price"), it.getBoolean("bid"))
            }
            // The list is stored on the shared PlcData before the callback runs, so any holder of
            // that PlcData sees these sources.
            plcData.adSources = sources
            // groupBy keeps first-seen order, so the bidding group comes first only when the first
            // source bids. Sources of one kind give a single group, and an empty array gives none.
            // Row values read id / price, for example 12 / 0.5.
            callback(sources.groupBy { it.isBidding }.map { (bidding, list) ->
                FoldListData(getDebugString(if (bidding) R.string.brilano_debug_ol_ad_bidding else R.string.brilano_debug_ol_ad_waterfall),
                    list.map { FoldItem(it.name, "${it.id} / ${it.price}", viewData = OnlinePlcInfo.PlcViewData(plcData), adSource = it) })
            })
        })
    }

    /**
     * A missing PlcData gives an empty placement_id instead of leaving the key out.
     */
    override fun buildParams(plcData: OnlinePlcInfo.PlcData?): Map<String, Any> = mapOf("placement_id" to (plcData?.placementId ?: ""))

    /**
     * Reads every element as a JSONObject; getJSONObject throws if an element is not an object.
     */
    private fun objects(a: JSONArray) = List(a.length()) { a.getJSONObject(it) }

    /**
     * A new getter wraps both callbacks for each request and keeps no state of its own.
     */
    private fun getter(errorCallback: (DebuggerError.Error) -> Unit, onConfig: (String) -> Unit) = object : IOnlinePlcCfgGetter {
        override fun onOnlinePlcCfg(json: String) = onConfig(json)
        override fun onOnlinePlcCfgError(msg: String) = errorCallback(DebuggerError.Error(msg))
    }
}
