// Stand-in for the mediation core SDK: the SDK's debugger info and the getters that
// receive the device id and online placement configs.
package com.brilano.sdk.core.debugger.api

import org.json.JSONObject

class DebuggerSdkInfo internal constructor(json: JSONObject) {
    val sdkVersion: String = json.getString("sdk_version")
    val appId: String = json.getString("app_id")
    val incompatibleVersion: String = json.getString("incompatible_version")
    val deniedUploadDeviceInfo: Array<String>? = json.optJSONArray("denied")?.let { a -> Array(a.length()) { a.getString(it) } }
    val networks: List<Network> = json.getJSONArray("networks").let { a -> List(a.length()) { Network(a.getJSONObject(it)) } }

    class Network(json: JSONObject) {
        val firmId = json.getInt("firm_id")
        val name: String = json.getString("name")
        val version: String = json.getString("version")
        val adapterVersion: String = json.getString("adapter")
        val advice: String = json.getString("advice")
        /** Ad format name to the names of its debug types (type n is index n - 1). */
        val debugTypes: Map<String, List<String>> = json.getJSONObject("formats").let { f ->
            f.keys().asSequence().associateWith { k -> f.getJSONArray(k).let { a -> List(a.length()) { a.getString(it) } } }
        }
    }
}

interface IDeviceInfoGetter {
    fun onDeviceInfoCallback(deviceId: String)
}

interface IOnlinePlcCfgGetter {
    fun onOnlinePlcCfg(json: String)
    fun onOnlinePlcCfgError(msg: String)
}
