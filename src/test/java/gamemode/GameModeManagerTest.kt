/*
 * Checks the reload rotation of MainActivity's embedded H5 page against A/B configs fetched from
 * an AbTestServer, moving the main looper's clock with idle(s). Each check first loads
 * about:blank, so seeing the first page address again proves that a reload happened. Reloads come
 * every refresh_gap seconds, a touch on the game view holds a due one back by refresh_wait, and
 * they stop after refresh_time reloads. The last part checks that a new page stops reloading once
 * GameWebActivity opens.
 */
package gamemode

import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import app.storage.FileCache
import common.Config
import ixvalix.android.MainActivity
import ixvalix.android.R
import ixvalix.android.gameh5.GameWebActivity
import ixvalix.android.h5.HWebViewFragment
import ixvalix.android.refreshAbConfigs
import ixvalix.android.web.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import servers.AbTestServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameModeManagerTest {
    /**
     * Moves the main looper's clock forward s seconds and runs every task that falls due in that
     * span; all the timings below are counted on this clock.
     */
    private fun idle(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))

    @Test
    fun embeddedPageRunsOnTheAbConfigs() {
        val app = RuntimeEnvironment.getApplication()
        FileCache.prefs.sharedPrefs.edit().clear().commit()
        val server = AbTestServer(app, 0)
        Config.baseUrl = server.baseUrl()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            // stand-in configs: 1735 links a, b; 1711 refresh_gap 60 s, refresh_time 6, refresh_wait 2 s
            refreshAbConfigs(app, server)

            val activity = main.get()
            activity.addWebViewFragment()
            idle(0)
            val page = (activity.supportFragmentManager.findFragmentByTag("bottom") as HWebViewFragment).webView
            val a = "https://h5.example/a"
            assertEquals(a, shadowOf(page).lastLoadedUrl)
            // a touch on the game at 59 s holds the reload due at 60 s back for refresh_wait
            page.loadUrl("about:blank"); idle(59)
            activity.findViewById<ViewGroup>(R.id.fr_unity)!!.getChildAt(0)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 2f, 0))
            // The touch at 59 s plus refresh_wait of 2 s gives 61 s: at 60 s, when the reload was
            // due, the page is still blank, and the address returns at 61 s.
            idle(1); assertEquals("about:blank", shadowOf(page).lastLoadedUrl)
            idle(1); assertEquals(a, shadowOf(page).lastLoadedUrl)
            page.loadUrl("about:blank"); idle(59); assertEquals("about:blank", shadowOf(page).lastLoadedUrl)
            idle(1); assertEquals(a, shadowOf(page).lastLoadedUrl) // 2nd reload, refresh_gap later
            // From 121 s, another 239 s reaches 360 s, past reloads 3 to 5 at 181, 241 and 301 s;
            // blanking the page then and waiting 1 s catches the 6th reload at 361 s.
            idle(239); page.loadUrl("about:blank"); idle(1)
            assertEquals(a, shadowOf(page).lastLoadedUrl) // 6th reload
            // 120 s spans two gaps of 60 s, so a 7th reload would show up here.
            page.loadUrl("about:blank"); idle(120)
            assertEquals("about:blank", shadowOf(page).lastLoadedUrl) // refresh_time reached

            // a new page reloads no more once the H5 game screen opens, whose own rotation starts at a
            activity.removeWebViewFragment(); idle(0)
            activity.addWebViewFragment(); idle(0)
            val page2 = (activity.supportFragmentManager.findFragmentByTag("bottom") as HWebViewFragment).webView
            val game = Robolectric.buildActivity(GameWebActivity::class.java).setup()
            val gameWeb = (game.get().supportFragmentManager.findFragmentById(R.id.f) as WebViewFragment).binding.webView
            assertEquals(a, shadowOf(gameWeb).lastLoadedUrl)
            page2.loadUrl("about:blank"); idle(120)
            assertEquals("about:blank", shadowOf(page2).lastLoadedUrl)
            game.close()
        } finally {
            // Closed in finally so that a failing assertion still closes the activity and stops
            // the server.
            main.close()
            server.stop()
        }
    }
}
