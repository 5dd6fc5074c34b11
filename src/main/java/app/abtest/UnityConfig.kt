/*
 * Reports the test id to TaSdkProxy, then reads the hweb values from the first cfgs element and
 * keeps that element whole in rawJson.
 */
package app.abtest

import ixvalix.android.sdks.TaSdkProxy
import org.json.JSONArray
import org.json.JSONObject

class UnityConfig : AbTestConfig() {
    var rawJson = ""
    var hwebTime = 30
    /**
     * Kept as the raw string; nothing here splits it.
     */
    var hwebRewards = "10,7,5"
    var hwebNum = 3

    override fun getKey(): String {
        return "key_ab_config_unity"
    }

    override fun parseConfigs(infos: JSONArray, fromCache: Boolean) {
        try {
            TaSdkProxy.userSet(JSONObject().also {
                it.put("ad_abtest_id", abtestId)
            })
            TaSdkProxy.userSetOnce(JSONObject().also {
                it.put("ad_abtest_id_setonce", abtestId)
            })
            val info = infos.optJSONObject(0)
            if (info != null) {
                rawJson = info.toString()
                // Missing keys keep the current value, so the defaults apply only before the first
                // parse.
                hwebTime = info.optInt("hweb_time", hwebTime)
                hwebRewards = info.optString("hweb_rewards", hwebRewards)
                hwebNum = info.optInt("hweb_num", hwebNum)
            }
        } catch (e: Exception) {
        }
    }

    override fun reset() {}
}
