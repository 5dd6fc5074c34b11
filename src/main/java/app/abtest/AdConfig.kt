/*
 * Holds the ad A/B test config: the ad_config string is posted to liveData and admob_rw_limit is
 * kept as rewardLimit.
 */
package app.abtest

import androidx.lifecycle.MutableLiveData
import utils.LiveDataUtils
import ixvalix.android.sdks.TaSdkProxy
import org.json.JSONArray
import org.json.JSONObject

class AdConfig : AbTestConfig() {

    val liveData = MutableLiveData<String>()

    var reloaded = true
        private set
    var rewardLimit = -1
        private set

    override fun getKey(): String {
        return "key_ab_config_ad"
    }

    override fun parseConfigs(infos: JSONArray, fromCache: Boolean) {
        // The test id goes to TaSdkProxy before the first cfgs element is checked, so it is sent
        // even when that element is missing.
        TaSdkProxy.userSet(JSONObject().also {
            it.put("true_ad_abtest_id", abtestId)
        })
        TaSdkProxy.userSetOnce(JSONObject().also {
            it.put("true_ad_abtest_id_setonce", abtestId)
        })
        val info = infos.optJSONObject(0)
        if (info == null) return

        val adConfig = info.optString("ad_config")
        rewardLimit = info.optInt("admob_rw_limit", -1)

        LiveDataUtils.set(liveData, adConfig)
    }

    /**
     * Empty, so values from an earlier parse stay after an empty cfgs.
     */
    override fun reset() {}
}
