/*
 * Holds five daily LTV thresholds, read from the top50 through top10 keys of the first cfgs
 * element.
 */
package app.abtest

import org.json.JSONArray

class ValueConfig : AbTestConfig() {
    var valueOne = 0.0
    var valueTwo = 0.0
    var valueThree = 0.0
    var valueFour = 0.0
    var valueFive = 0.0

    override fun getKey(): String {
        return "key_ab_config_ad_value"
    }

    override fun parseConfigs(infos: JSONArray, fromCache: Boolean) {
        val info = infos.optJSONObject(0)
        if (info == null) return
        // Missing keys keep the current value; reset() sets all five back to 0.0, which happens
        // when cfgs is empty.
        valueOne = info.optDouble("top50_ltv_daily", valueOne)
        valueTwo = info.optDouble("top40_ltv_daily", valueTwo)
        valueThree = info.optDouble("top30_ltv_daily", valueThree)
        valueFour = info.optDouble("top20_ltv_daily", valueFour)
        valueFive = info.optDouble("top10_ltv_daily", valueFive)
    }

    override fun reset() {
        valueOne = 0.0
        valueTwo = 0.0
        valueThree = 0.0
        valueFour = 0.0
        valueFive = 0.0
    }
}
