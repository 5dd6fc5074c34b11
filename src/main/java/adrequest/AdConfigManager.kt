/*
 * Loads ad placement config as JSON from one of three sources, parses it per module into AdItem
 * lists sorted by order, and serves them by module key. loadAds tries the "cfgs" array of a
 * response JSON first, then stored preferences, then a bundled config via ConfigReader. It empties
 * the cache before parsing and sets adsLoaded only after a full parse. Failures are swallowed,
 * which can leave the cache partly filled and adsLoaded unchanged.
 */
package adrequest

import lorveno.AdManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.config.ConfigReader
import adutil.AdLogger
import org.json.JSONObject

object AdConfigManager {
    fun isModuleEnabled(moduleId: String): Boolean {
        return true
    }

    val adsLoaded = MutableLiveData(false)

    private val adCache = HashMap<String, List<AdItem>>()

    fun getAdsFor(key: String): List<AdItem>? {
        return adCache.get(key)
    }

    /** Loads the bundled placement config, an XML resource read by ConfigReader. */
    fun loadAdsFromXml(context: Context, xmlRes: Int) = loadAds(context, xmlRes)

    fun loadAds(context: Context,
                configType: Int,
                responseJson: JSONObject? = null ){
        try {
            val cfgType = "ad_data"
            // Cleared before any source is read, so a load that throws later keeps only the
            // modules parsed before the failure.
            adCache.clear()

            var realData = try {
                // A null responseJson makes !! throw. The catch turns that, a missing "cfgs" array
                // or a missing key into an empty string.
                responseJson!!.optJSONArray("cfgs")?.getJSONObject(0)?.getString(cfgType) ?: ""
            }catch (e: Throwable){ "" }

            // Fall back to the stored config; "addata" is only tried when "ad_data" is empty
            if(realData.isEmpty()) try {
                val prefs = AdManager.prefs!!
                val stored = prefs.getString(cfgType, null)!!
                realData = try {
                    stored.ifEmpty { prefs.getString("addata", null)!! }
                }catch (e: Throwable){ stored }
            }catch (e: Throwable){ }

            if(realData.isEmpty()) {
                val data = ConfigReader.loadConfig(context, configType)
                // A missing key gives "", and JSONObject("") then throws, ending the load without
                // setting adsLoaded.
                realData = data[cfgType] as String? ?: ""
            }

            AdLogger.log("AdSdkApi","$cfgType=$realData" )

            val json = JSONObject(realData)
            val keys = json.keys()
            while (keys.hasNext()) {
                val module = keys.next()
                // A module whose value isn't an object, or has no "ads" array, gets no cache
                // entry, so getAdsFor returns null for it.
                val adArray = json.optJSONObject(module)?.optJSONArray("ads") ?: continue
                val adItems = ArrayList<AdItem>()
                for (i in 0 until adArray.length()) {
                    val obj = adArray.getJSONObject(i)
                    val item = AdItem(module, obj)
                    adItems.add(item)
                }
                // Ascending by AdItem.order, so orders 3, 1, 2 become 1, 2, 3.
                adItems.sort()
                adCache[module] = adItems
            }
            // MutableLiveData.setValue must run on the main thread. Off it, the throw is swallowed
            // below and adsLoaded keeps its old value.
            adsLoaded.value = true
        }catch (_: Throwable){}
    }
}
