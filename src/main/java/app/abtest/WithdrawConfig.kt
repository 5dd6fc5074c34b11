/*
 * Reports the withdraw test id to TaSdkProxy and keeps the first cfgs element as a JSON string.
 */
package app.abtest

import ixvalix.android.sdks.TaSdkProxy
import org.json.JSONArray
import org.json.JSONObject

class WithdrawConfig : AbTestConfig() {
    var rawJson = ""
    var abtestIdText = ""

    override fun getKey(): String {
        return "key_ab_config_withdraw"
    }

    override fun parseConfigs(infos: JSONArray, fromCache: Boolean) {
        try {
            TaSdkProxy.userSet(JSONObject().also {
                it.put("withdraw_abtest_id", abtestId)
            })
            TaSdkProxy.userSetOnce(JSONObject().also {
                it.put("withdraw_abtest_id_setonce", abtestId)
            })
            rawJson = infos.optJSONObject(0).toString()
            // The current test id as text, so 42 becomes "42"; if abtest_id was missing on the
            // first parse it stays "-1".
            abtestIdText = abtestId.toString()
        } catch (e: Exception) {
        }
    }

    override fun reset() {}
}
