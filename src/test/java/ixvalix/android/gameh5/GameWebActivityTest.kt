/*
 * Runs GameWebActivity with A/B configs fed straight into AbTestManager. With no link the screen
 * finishes at once. With a link, one timed round raises the day's game count, loads a reward
 * animation and sends its seconds and coins to Unity, while time spent paused does not count
 * toward a round. Config id 1863 carries the hweb_ fields and 1735 the page links, given as a JSON
 * string inside the JSON. Prefs are cleared first so no earlier count carries over.
 */
package ixvalix.android.gameh5

import abtest.AbTestManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.storage.FileCache
import com.airbnb.lottie.LottieAnimationView
import com.unity3d.player.UnityPlayer
import ixvalix.android.R
import ixvalix.android.web.WebViewFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameWebActivityTest {
    /**
     * config wraps one config object in the infos/cfgs response shape before handing it to
     * parseResponse.
     */
    private fun config(sid: Int, cfg: String) =
        AbTestManager.getConfig(sid).parseResponse(JSONObject("{\"infos\":{\"abtest_id\":1,\"filter_id\":1,\"cfgs\":[$cfg]}}"), false)

    @Test
    fun oneTimedRoundGivesItsCoinsToUnity() {
        FileCache.prefs.sharedPrefs.edit().clear().commit()
        val unity = mutableListOf<String>()
        // The list is locked both in the listener and when read, so messages sent from another
        // thread are seen whole.
        UnityPlayer.listener = UnityPlayer.MessageListener { _, m, msg -> synchronized(unity) { unity += "$m $msg" } }
        config(1863, "{\"hweb_time\":1,\"hweb_rewards\":\"12,8\",\"hweb_num\":3}")
        // no page to show: the screen closes at once
        config(1735, "{\"surface_h5_link_configs\":\"[]\"}")
        // An empty link list leaves nothing to show, so the activity is already finishing after
        // setup.
        assertTrue(Robolectric.buildActivity(GameWebActivity::class.java).setup().get().isFinishing)

        config(1735, "{\"surface_h5_link_configs\":\"[\\\"https://h5.example/a\\\"]\"}")
        val activity = Robolectric.buildActivity(GameWebActivity::class.java).setup().get()
        // a tap on the ball before the round slides in the tips saying what a round pays
        activity.findViewById<View>(R.id.p)!!.performClick()
        val tips = activity.findViewById<TextView>(R.id.I)!!
        assertTrue(tips.isShown && tips.text.isNotBlank())
        val web = (activity.supportFragmentManager.findFragmentById(R.id.f) as WebViewFragment).binding.webView
        // Robolectric's WebView loads nothing, so onPageFinished is called directly to mark the
        // page as loaded.
        shadowOf(web).webViewClient.onPageFinished(web, "https://h5.example/a")
        val packet = activity.findViewById<LottieAnimationView>(R.id.r)!!
        // The loop polls for up to 5 s until the count rises and the animation has a composition.
        // Each pass idles the main looper's clock 50 ms and sleeps 20 ms of real time, since the
        // round needs both to pass.
        val end = System.currentTimeMillis() + 5000
        while ((GameTaskCounter.instance.getGameNum() == 0 || packet.composition == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(1, GameTaskCounter.instance.getGameNum())
        // the round's reward animation has a layer to draw
        assertEquals(1, packet.composition!!.layers.size)
        // the round is done: back leaves at once; Unity gets the round's seconds (counted once) and coins
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // Only one h5_coin message arrives, carrying 1;12: the round's seconds and the first value
        // of "12,8".
        assertEquals(listOf("h5_coin 1;12"), synchronized(unity) { unity.filter { it.startsWith("h5_coin") } })
        UnityPlayer.listener = null
    }

    @Test
    fun timeAwayFromThePageIsNoPlayTime() {
        FileCache.prefs.sharedPrefs.edit().clear().commit()
        config(1863, "{\"hweb_time\":2,\"hweb_rewards\":\"12,8\",\"hweb_num\":3}")
        config(1735, "{\"surface_h5_link_configs\":\"[\\\"https://h5.example/a\\\"]\"}")
        val controller = Robolectric.buildActivity(GameWebActivity::class.java).setup()
        val web = (controller.get().supportFragmentManager.findFragmentById(R.id.f) as WebViewFragment).binding.webView
        shadowOf(web).webViewClient.onPageFinished(web, "https://h5.example/a")
        // The round lasts 2 s here, so pausing and sleeping 2.5 s would finish it if away time
        // counted.
        controller.pause()
        Thread.sleep(2500) // away for longer than a round
        controller.resume()
        // Idling after short sleeps gives any timer a chance to fire before the count is checked.
        repeat(3) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(0, GameTaskCounter.instance.getGameNum())
        controller.close()
    }
}
