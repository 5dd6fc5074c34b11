/*
 * Exercises AbTestRequest against a local AbTestServer. Every known sid must return status 200
 * with its expected abtest_id. A repeated request must be served from the cache without reaching
 * the server. Error paths must report codes through onFailure. The companion's request helper
 * turns the listener callbacks into one blocking result, and the config tests reuse it.
 */
package abtest.client

import android.content.Context
import app.AppContext
import common.Config
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import servers.AbTestServer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AbTestRequestTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: AbTestServer

    @Before
    fun start() {
        AppContext.init(ctx)
        server = AbTestServer(ctx, 0)
        Config.baseUrl = server.baseUrl()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun answersEachSidAndServesTheCacheAgain() {
        for ((sid, id) in mapOf(1579 to 301, 1863 to 302, 1711 to 303, 1727 to 304, 1665 to 305, 1735 to 306, 3 to 307)) {
            val reply = JSONObject(request(ctx, sid) as String)
            assertEquals(200, reply.getInt("status"))
            assertEquals(id, reply.getJSONObject("datas").getJSONObject("infos").getInt("abtest_id"))
        }
        // Saves the server's request count so the repeated 1579 request can be shown to come from
        // the cache: the count must stay the same.
        val served = server.requests.get()
        assertEquals(301, JSONObject(request(ctx, 1579) as String).getJSONObject("datas").getJSONObject("infos").getInt("abtest_id"))
        assertEquals(served, server.requests.get())
    }

    @Test
    fun errorPaths() {
        // An unknown sid gets a 404 from the server, passed through as the error code.
        assertEquals(404, (request(ctx, 42) as Pair<*, *>).second)
        // not decrypted: the body does not parse
        assertEquals(-1, (request(ctx, 1579, useCache = false) as Pair<*, *>).second)
        // build rejects a cid2 of 0 with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { builder(1579).setCid2(0).build(ctx) }
        assertEquals("my-aid", builder(1579).setAid("my-aid").build(ctx).aid)
    }

    companion object {
        /**
         * Fixed fields shared by every request; callers vary only the sid and, through request,
         * the cache flag.
         */
        fun builder(sid: Int): AbTestRequest.Builder = AbTestRequest.Builder().setSid(intArrayOf(sid)).setCid(101).setCid2(1)
            .setCversion(1).setLocal("en_US").setUtmSource("").setEntrance(AbTestRequest.Builder.PackageType.MAIN_PACKAGE).setCdays(1)

        /** The reply body, or (error, code). */
        fun request(ctx: Context, sid: Int, useCache: Boolean = true): Any {
            // Completed by whichever callback fires; get waits up to ten seconds and throws
            // TimeoutException if neither fires.
            val result = CompletableFuture<Any>()
            builder(sid).setUseCache(useCache).build(ctx).request(object : AbTestRequest.ResponseListener {
                override fun onResponse(response: String) {
                    result.complete(response)
                }

                override fun onFailure(error: String?, errorCode: Int) {
                    result.complete(error to errorCode)
                }
            })
            return result.get(10, TimeUnit.SECONDS)
        }
    }
}

