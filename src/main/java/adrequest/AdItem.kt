/*
 * Represents one ad entry of a module, filled from a JSON object and compared by its order field
 * so lists of items sort by it.
 */
package adrequest

import org.json.JSONObject

class AdItem(val module: String) : Comparable<AdItem> {
    var online: Boolean = false
    var order: Int = 0
    var adSource: AdNetwork? = null
    var adType: AdFormat? = null
    var adId: String? = null
    var unitId: String? = null

    constructor(module: String, jsonObj: JSONObject) : this(module) {
        online = jsonObj.optInt("online") == 1
        order = jsonObj.optInt("ad_order")
        // A missing code reads as -1 and is skipped. An unknown code leaves the field null. If two
        // entries share a code, lastOrNull takes the later one.
        jsonObj.optInt("ad_source", -1).takeIf { it != -1 }?.let { code ->
            AdNetwork.entries.lastOrNull { it.code == code }?.let { adSource = it }
        }
        jsonObj.optInt("ad_type", -1).takeIf { it != -1 }?.let { code ->
            AdFormat.entries.lastOrNull { it.code == code }?.let { adType = it }
        }
        // optString gives "" for a missing key, so after this constructor adId and unitId are
        // never null.
        adId = jsonObj.optString("ad_id")
        unitId = jsonObj.optString("unit_id")
    }

    fun compareByOrder(other: AdItem): Int = order.compareTo(other.order)

    override fun compareTo(other: AdItem): Int = compareByOrder(other)
}
