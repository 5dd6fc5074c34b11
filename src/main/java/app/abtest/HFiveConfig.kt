/*
 * Holds scroll and refresh timing values read from the first cfgs element.
 */
package app.abtest

import org.json.JSONArray
import org.json.JSONObject

class HFiveConfig : AbTestConfig() {
    /**
     * These starting values are the same defaults parseConfigs falls back to.
     */
    var scrollGap = 7
    var refreshGap = 78
    var refreshTime = 5
    var refreshWait = 3
    var extra = ""

    override fun getKey(): String {
        return "key_ab_config_HFive"
    }

    override fun parseConfigs(infos: JSONArray, fromCache: Boolean) {
        try {
            val info = infos.optJSONObject(0)
            if (info != null) {
                // A missing key falls back to the built-in default, not to the value from an
                // earlier parse.
                scrollGap = info.optInt("scroll_gap", 7)
                refreshGap = info.optInt("refresh_gap", 78)
                refreshTime = info.optInt("refresh_time", 5)
                refreshWait = info.optInt("refresh_wait", 3)
            }
        } catch (e: Exception) {
        }
    }

    override fun reset() {}
}
