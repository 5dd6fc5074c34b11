// Stand-in for the mediation core SDK: the debugger manager, with SDK info and online placement
// configs answered from the SDK data below (as the service would send them), delivered on the main thread.
package com.brilano.sdk.core.debugger

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.brilano.sdk.core.debugger.api.DebuggerSdkInfo
import com.brilano.sdk.core.debugger.api.IDeviceInfoGetter
import com.brilano.sdk.core.debugger.api.IOnlinePlcCfgGetter
import com.brilano.sdk.core.debugger.api.ISdkInfoGetter
import org.json.JSONArray
import org.json.JSONObject

class CoreDebuggerManager private constructor() {
    private val data = JSONObject(DATA)
    private val sdkInfo = DebuggerSdkInfo(data)
    private val main = Handler(Looper.getMainLooper())
    private val strategies = mutableMapOf<String, JSONArray>()

    fun getSdkInfo() = sdkInfo

    fun setDeviceInfoGetter(context: Context, getter: IDeviceInfoGetter) {
        getter.onDeviceInfoCallback(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
    }

    fun setSdkInfoGetter(getter: ISdkInfoGetter) = getter.onSdkInfoCallback(sdkInfo)

    fun reqPlacementConfig(context: Context, debugKey: String?, getter: IOnlinePlcCfgGetter) {
        val list = JSONArray()
        placements().forEach { list.put(JSONObject().put("id", it.getString("id")).put("name", it.getString("name")).put("format", it.getString("format"))) }
        answer(getter) { list.toString() }
    }

    fun reqPlacementGroupInfo(context: Context, placementId: String, debugKey: String?, getter: IOnlinePlcCfgGetter) =
        answer(getter) { placement(placementId)?.getJSONArray("groups")?.toString() }

    fun reqPlacementStrategy(context: Context, placementId: String, debugKey: String?, wf: JSONObject, getter: IOnlinePlcCfgGetter) =
        answer(getter) {
            val groups = placement(placementId)?.getJSONArray("groups")
            val group = groups?.let { g -> objects(g).firstOrNull { it.getInt("tg_id") == wf.optInt("t_g_id") } }
            val segment = group?.let { g -> objects(g.getJSONArray("segments")).firstOrNull { it.getInt("seg_id") == wf.optInt("seg_id") } }
            segment?.getJSONArray("sources")?.also { strategies[placementId] = it }?.toString()
        }

    /** The ad source a load of the placement fills from: the network's source in its last strategy, else the first. */
    internal fun fillSource(placementId: String, firmId: Int): JSONObject? {
        val sources = strategies[placementId] ?: placement(placementId)?.getJSONArray("groups")?.getJSONObject(0)
            ?.getJSONArray("segments")?.getJSONObject(0)?.getJSONArray("sources") ?: return null
        return objects(sources).firstOrNull { it.getInt("firm_id") == firmId } ?: sources.getJSONObject(0)
    }

    private fun placements() = objects(data.getJSONArray("placements"))
    private fun placement(id: String) = placements().firstOrNull { it.getString("id") == id }
    private fun objects(a: JSONArray) = List(a.length()) { a.getJSONObject(it) }

    private fun answer(getter: IOnlinePlcCfgGetter, json: () -> String?) {
        val result = json()
        main.post { if (result == null) getter.onOnlinePlcCfgError("placement not found") else getter.onOnlinePlcCfg(result) }
    }

    companion object {
        private val manager by lazy { CoreDebuggerManager() }

        @JvmStatic
        fun getInstance() = manager

        private const val DATA = """{"sdk_version":"6.4.10","app_id":"a6512f0c3e9b1","incompatible_version":"1.2.0","denied":["imei","mac"],
"networks":[
 {"firm_id":6,"name":"Alpha Ads","version":"16.8.61","adapter":"6.4.10.1","advice":"",
  "formats":{"REWARD_VIDEO":["Video"],"INTERSTITIAL":["Full screen","Video"],"BANNER":["320x50"],"NATIVE":["Self-render","Template"],"SPLASH":["Splash"]}},
 {"firm_id":8,"name":"Beta Media","version":"4.611","adapter":"6.4.10","advice":"Declare the network's activities in the manifest",
  "formats":{"REWARD_VIDEO":["Video"],"INTERSTITIAL":["Full screen"],"SPLASH":["Splash"]}}],
"placements":[
 {"id":"b6512f0c41a01","name":"Level end reward","format":"REWARD_VIDEO","groups":[
  {"tg_id":0,"name":"Default","segments":[{"seg_id":0,"name":"Default","sources":[
   {"id":1201,"firm_id":6,"name":"Alpha Ads","price":2.5,"bid":true},{"id":1202,"firm_id":8,"name":"Beta Media","price":1.2,"bid":false}]}]},
  {"tg_id":3,"name":"Group B","segments":[{"seg_id":0,"name":"Default","sources":[
   {"id":1301,"firm_id":8,"name":"Beta Media","price":1.8,"bid":false}]},{"seg_id":7,"name":"Payers","sources":[
   {"id":1311,"firm_id":6,"name":"Alpha Ads","price":4.0,"bid":true}]}]}]},
 {"id":"b6512f0c41a02","name":"Launch splash","format":"SPLASH","groups":[
  {"tg_id":0,"name":"Default","segments":[{"seg_id":0,"name":"Default","sources":[
   {"id":1401,"firm_id":8,"name":"Beta Media","price":0.9,"bid":false}]}]}]},
 {"id":"YOUR_SPLASH_PLACEMENT_ID","name":"Source test splash","format":"SPLASH","groups":[{"tg_id":0,"name":"Default","segments":[{"seg_id":0,"name":"Default","sources":[
   {"id":1501,"firm_id":6,"name":"Alpha Ads","price":1.0,"bid":false},{"id":1502,"firm_id":8,"name":"Beta Media","price":1.0,"bid":false}]}]}]},
 {"id":"YOUR_NATIVE_PLACEMENT_ID","name":"Source test native","format":"NATIVE","groups":[{"tg_id":0,"name":"Default","segments":[{"seg_id":0,"name":"Default","sources":[
   {"id":1511,"firm_id":6,"name":"Alpha Ads","price":1.0,"bid":false}]}]}]},
 {"id":"YOUR_BANNER_PLACEMENT_ID","name":"Source test banner","format":"BANNER","groups":[{"tg_id":0,"name":"Default","segments":[{"seg_id":0,"name":"Default","sources":[
   {"id":1521,"firm_id":6,"name":"Alpha Ads","price":1.0,"bid":false}]}]}]},
 {"id":"YOUR_INTERSTITIAL_PLACEMENT_ID","name":"Source test interstitial","format":"INTERSTITIAL","groups":[{"tg_id":0,"name":"Default","segments":[{"seg_id":0,"name":"Default","sources":[
   {"id":1531,"firm_id":6,"name":"Alpha Ads","price":1.0,"bid":false},{"id":1532,"firm_id":8,"name":"Beta Media","price":1.0,"bid":false}]}]}]},
 {"id":"YOUR_DEFAULT_PLACEMENT_ID","name":"Source test video","format":"REWARD_VIDEO","groups":[{"tg_id":0,"name":"Default","segments":[{"seg_id":0,"name":"Default","sources":[
   {"id":1541,"firm_id":6,"name":"Alpha Ads","price":1.0,"bid":false},{"id":1542,"firm_id":8,"name":"Beta Media","price":1.0,"bid":false}]}]}]}]}"""
    }
}
