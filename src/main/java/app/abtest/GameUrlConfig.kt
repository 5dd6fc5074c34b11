/*
 * Keeps a list of game URLs from the A/B config and hands them out in turn. parseConfigs stores
 * the surface_h5_link_configs JSON array string in linksJson, and parseLinks turns it into the
 * non-empty strings of links; nextLink then cycles through them.
 */
package app.abtest

import ixvalix.android.sdks.TaSdkProxy
import org.json.JSONArray
import org.json.JSONObject

class GameUrlConfig : AbTestConfig() {
    /**
     * Must stay below links.size because nextLink indexes without a check; parseLinks and reset
     * set it to 0.
     */
    var rotateIndex = 0
    var linksJson = ""
    private var links: List<String> = emptyList()

    override fun getKey(): String {
        return "key_ab_config_game_url"
    }

    override fun parseConfigs(infos: JSONArray, fromCache: Boolean) {
        try {
            TaSdkProxy.userSet(JSONObject().also {
                it.put("surface_h5_abtest_id", abtestId)
            })
            TaSdkProxy.userSetOnce(JSONObject().also {
                it.put("surface_h5_abtest_id_once", abtestId)
            })
            val info = infos.optJSONObject(0)
            if (info != null) {
                linksJson = info.optString("surface_h5_link_configs", linksJson)
                parseLinks()
            }
        } catch (e: Exception) {
        }
    }

    override fun reset() {
        linksJson = ""
        links = emptyList()
        rotateIndex = 0
    }

    fun getLinks() = links.toList()

    /**
     * Round robin: with three links and rotateIndex 2 it returns links[2] and wraps the index to
     * 0, and with no links it returns an empty string.
     */
    fun nextLink(): String {
        if (links.isEmpty()) return ""
        val link = links[rotateIndex]
        rotateIndex = (rotateIndex + 1) % links.size
        return link
    }

    fun parseLinks() {
        try {
            links = if (linksJson.isNotEmpty()) {
                val jsonArray = JSONArray(linksJson)
                (0 until jsonArray.length()).map { jsonArray.optString(it, "") }.filter { it.isNotEmpty() }
            } else {
                emptyList()
            }
            rotateIndex = 0
        } catch (e: Exception) {
            // Malformed JSON leaves no links rather than keeping the old list.
            links = emptyList()
            rotateIndex = 0
        }
    }
}
