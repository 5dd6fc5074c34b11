/*
 * Checks AdConfigManager against the bundled XML config and against a JSON reply. From the XML,
 * ads must be marked loaded, and each game module must have online ads with a known source; module
 * 1001 must hold three splash ads in a fixed network order. From the JSON, modules that are not
 * objects or lack "ads" are skipped, and unknown source and type codes are kept as null.
 */
package adrequest

import ixvalix.android.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdConfigManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun bundledXmlConfigHasTheGameModules() {
        AdConfigManager.loadAdsFromXml(app, R.xml.a)
        assertTrue(AdConfigManager.adsLoaded.value!!)
        for (m in listOf("1001", "1002", "1003", "1011", "9001")) assertTrue(m, AdConfigManager.getAdsFor(m)!!.all { it.online && it.adSource != null })
        val splash = AdConfigManager.getAdsFor("1001")!!
        assertEquals(listOf(AdNetwork.ADMOB, AdNetwork.APPLOVIN, AdNetwork.BIGOAD), splash.map { it.adSource })
        assertTrue(splash.all { it.adType == AdFormat.SPLASH })
    }

    @Test
    fun jsonConfigSkipsBadModulesAndLeavesUnknownCodesEmpty() {
        // Two entries given out of ad_order sequence; the second is offline and has source and
        // type codes with no mapping.
        val good = JSONArray().put(JSONObject("""{"online":1,"ad_order":2,"ad_source":2,"ad_type":5,"ad_id":"b"}"""))
            .put(JSONObject("""{"online":0,"ad_order":1,"ad_source":77,"ad_type":88,"ad_id":"a"}"""))
        val data = JSONObject().put("1", 5).put("2", JSONObject().put("x", 1)).put("3", JSONObject().put("ads", good))
        // The module data goes in as a JSON string under ad_data inside the first cfgs entry.
        AdConfigManager.loadAds(app, -1, JSONObject().put("cfgs", JSONArray().put(JSONObject().put("ad_data", data.toString()))))
        assertNull(AdConfigManager.getAdsFor("1"))
        assertNull(AdConfigManager.getAdsFor("2"))
        val items = AdConfigManager.getAdsFor("3")!!
        // The result is sorted by ad_order, "a" (order 1) before "b" (order 2), and the offline
        // entry is kept rather than dropped.
        assertEquals(listOf("a", "b"), items.map { it.adId })
        assertEquals(listOf(null, AdNetwork.APPLOVIN), items.map { it.adSource })
        assertEquals(listOf(null, AdFormat.INTERSTITIAL), items.map { it.adType })
    }
}
