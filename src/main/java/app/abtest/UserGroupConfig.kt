/*
 * Reports the push tag test id to TaSdkProxy and reads push_tag from the first cfgs element,
 * logging that element.
 */
package app.abtest

import logging.Logger2
import ixvalix.android.sdks.TaSdkProxy
import org.json.JSONArray
import org.json.JSONObject

class UserGroupConfig : AbTestConfig() {
    var pushTag = ""

    override fun getKey(): String {
        return "key_ab_config_userGroup"
    }

    override fun parseConfigs(infos: JSONArray, fromCache: Boolean) {
        try {
            TaSdkProxy.userSet(JSONObject().also {
                it.put("push_tag_abtest_id", abtestId)
            })
            TaSdkProxy.userSetOnce(JSONObject().also {
                it.put("push_tag_abtest_id_once", abtestId)
            })
            val info = infos.optJSONObject(0)
            if (info != null) {
                Logger2.log(Logger2.LogTag.ABTESTMANAGER, "UserGrouping:$info")
                // A missing push_tag clears the tag to an empty string, while a missing first
                // element keeps the old tag.
                pushTag = info.optString("push_tag", "")
            }
        } catch (e: Exception) {
        }
    }

    override fun reset() {}
}
