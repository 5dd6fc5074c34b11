/*
 * Runs each known sid through a local AbTestServer twice. The first pass uses a freshly served
 * reply that is saved and fetched. The second uses the config loaded back from that save. Both
 * must carry the same ids and typed values. The test then checks that the user properties recorded
 * by TDAnalytics name the expected abtest ids, that empty cfgs fall back to defaults, and that an
 * unknown sid has no config.
 */
package abtest

import abtest.client.AbTestRequestTest
import android.os.Looper
import app.AppContext
import app.abtest.AbTestConfig
import app.abtest.AdConfig
import app.abtest.GameUrlConfig
import app.abtest.HFiveConfig
import app.abtest.UnityConfig
import app.abtest.UserGroupConfig
import app.abtest.ValueConfig
import app.abtest.WithdrawConfig
import cn.thinkingdata.analytics.TDAnalytics
import common.Config
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import servers.AbTestServer

@RunWith(RobolectricTestRunner::class)
class AbTestConfigsTest {

    /**
     * Drains the main looper first so that work posted to the main thread has run before values
     * are read. It then asserts the fields of each config subtype; GameUrlConfig's nextLink must
     * cycle a, b, a over its two links.
     */
    private fun check(config: AbTestConfig) {
        shadowOf(Looper.getMainLooper()).idle()
        when (config) {
            is AdConfig -> assertEquals(listOf(8, true), listOf(config.rewardLimit, config.liveData.value!!.contains("\"1011\":{\"ads\"")))
            is UnityConfig -> assertEquals(listOf(45, "12,8,4", 4), listOf(config.hwebTime, config.hwebRewards, config.hwebNum))
            is HFiveConfig -> assertEquals(listOf(9, 60, 6, 2), listOf(config.scrollGap, config.refreshGap, config.refreshTime, config.refreshWait))
            is WithdrawConfig -> assertEquals(listOf("304", 10), listOf(config.abtestIdText, JSONObject(config.rawJson).getInt("withdraw_min")))
            is UserGroupConfig -> assertEquals("group_b", config.pushTag)
            is GameUrlConfig -> assertEquals(listOf("https://h5.example/a", "https://h5.example/b", "https://h5.example/a"),
                List(3) { config.nextLink() })
            is ValueConfig -> assertEquals(listOf(0.5, 0.8, 1.2, 2.0, 4.5),
                listOf(config.valueOne, config.valueTwo, config.valueThree, config.valueFour, config.valueFive))
        }
    }

    @Test
    fun typedConfigsFromServedRepliesAndSavedFiles() {
        val ctx = RuntimeEnvironment.getApplication()
        AppContext.init(ctx)
        // Clears the recorded analytics calls so the user_set assertion sees only this test's
        // events.
        TDAnalytics.queue.clear()
        // Port 0 lets the server pick a free port, and baseUrl then points all requests at it.
        val server = AbTestServer(ctx, 0)
        Config.baseUrl = server.baseUrl()
        // Each sid maps to the abtest_id the server must answer with; filter_id must be that id
        // plus 100, for example 301 and 401.
        for ((sid, id) in mapOf(1579 to 301, 1863 to 302, 1711 to 303, 1727 to 304, 1665 to 305, 1735 to 306, 3 to 307)) {
            val served = AbTestConfigLoader.loadConfig(sid)!!
            val datas = JSONObject(AbTestRequestTest.request(ctx, sid) as String).getJSONObject("datas")
            runBlocking { served.saveConfig(datas); served.fetchConfig(true) }
            // Loading the same sid again must read back what saveConfig stored, and
            // fetchConfig(false) on this copy must yield the same values as the served one.
            val saved = AbTestConfigLoader.loadConfig(sid)!!
            runBlocking { saved.fetchConfig(false) }
            for (config in listOf(served, saved)) {
                assertEquals(listOf(id, id + 100, false), listOf(config.abtestId, config.filterId, config.useDefault))
                check(config)
            }
        }
        server.stop()
        // Gathers every property key from all #user_set calls.
        val userSet = TDAnalytics.queue.filter { it.first == "#user_set" }.flatMap { it.second!!.keys().asSequence().toList() }
        assertTrue(userSet.containsAll(listOf("true_ad_abtest_id", "ad_abtest_id", "withdraw_abtest_id", "push_tag_abtest_id", "surface_h5_abtest_id")))
        // empty cfgs: defaults
        val urls = GameUrlConfig().apply { linksJson = "[\"x\"]"; parseLinks() }
        assertEquals(false, urls.parseResponse(JSONObject("{\"infos\":{\"abtest_id\":1,\"filter_id\":2,\"cfgs\":[]}}"), false))
        assertEquals(listOf("", true), listOf(urls.nextLink(), urls.useDefault))
        // Sid 42 has no config type, so the loader returns null.
        assertEquals(null, AbTestConfigLoader.loadConfig(42))
    }
}
