/*
 * Checks TaSdkProxy's user-property filtering and event sending, as seen in the TDAnalytics queue.
 * userSet sends only keys whose value changed, userSetOnce sends a key only the first time, and
 * isConfigured follows a prefs flag. A second test sends events through EventLogger and Analytics
 * and checks both arrive as ThinkingData events.
 */
package ixvalix.android.sdks

import app.AppContext
import app.storage.FileCache
import cn.thinkingdata.analytics.TDAnalytics
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stats.Analytics
import stats.EventLogger

@RunWith(RobolectricTestRunner::class)
class TaSdkProxyTest {

    /**
     * sent joins each queued event's name and JSON properties, then clears the queue.
     */
    private fun sent() = TDAnalytics.queue.map { it.first + " " + it.second }.also { TDAnalytics.queue.clear() }

    @Test
    fun userPropertiesGoOnlyWhenChangedOrFirst() {
        val ctx = RuntimeEnvironment.getApplication()
        AppContext.init(ctx)
        TDAnalytics.queue.clear()
        TaSdkProxy.userSet(JSONObject().put("t_level", 1).put("t_name", "a"))
        // The string "1" counts as the same t_level as the number 1, so only t_name b is sent.
        TaSdkProxy.userSet(JSONObject().put("t_level", "1").put("t_name", "b"))
        TaSdkProxy.userSetOnce(JSONObject().put("t_first", 1))
        // t_first was already sent once, so the value 2 is dropped.
        TaSdkProxy.userSetOnce(JSONObject().put("t_first", 2))
        TaSdkProxy.createEvent("t_event").put("k", 3).send()
        assertEquals(listOf("#user_set {\"t_level\":1,\"t_name\":\"a\"}", "#user_set {\"t_name\":\"b\"}",
            "#user_setOnce {\"t_first\":1}", "t_event {\"k\":3}"), sent())
        // isConfigured stays false until key_need_init_ta_sdk is stored as true.
        assertEquals(false, TaSdkProxy.isConfigured(ctx))
        FileCache.prefs.put("key_need_init_ta_sdk", true)
        assertEquals(true, TaSdkProxy.isConfigured(ctx))
    }

    @Test
    fun eventSinksReachThinkingData() {
        AppContext.init(RuntimeEnvironment.getApplication())
        TDAnalytics.queue.clear()
        // Names pair with values in order: ecpm gets 1.5 and source gets admob, while none's null
        // value is left out of the event.
        EventLogger.logEvent("t_ad", arrayOf("ecpm", "source", "none"), 1.5, "admob", null)
        // the app's start has started Analytics (TaSdkProxy.initSdk), so app events go out at once
        Analytics.logEvent(event = "t_start", value = "1")
        assertEquals(listOf("t_ad {\"ecpm\":1.5,\"source\":\"admob\"}", "t_start {\"value\":\"1\"}"), sent())
    }
}
