package gamemode

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.AppContext
import app.abtest.HFiveConfig
import app.storage.FileCache
import ixvalix.android.h5.HWebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameModeManagerTest {
    private fun idle(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))

    @Test
    fun refreshReloadsOnHFiveTimings() {
        AppContext.init(RuntimeEnvironment.getApplication())
        FileCache.writeCache("key_ab_config_HFive", """{"infos":{"cfgs":[{"refresh_gap":10,"refresh_time":2,"refresh_wait":3}]}}""")
        GameModeManager.config = HFiveConfig()
        GameModeManager.setUrl("u1")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val frag = HWebViewFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, frag).commitNow()
        GameModeManager.setWebViewRef(WeakReference(frag))
        val web = shadowOf(frag.webView)
        GameModeManager.setUrl("u2")
        GameModeManager.refresh()
        idle(8); GameModeManager.reportTouch(1f, 2f); idle(2)
        assertEquals("u1", web.lastLoadedUrl) // within refreshWait of the touch
        idle(1)
        assertEquals("u2", web.lastLoadedUrl)
        GameModeManager.setUrl("u3"); idle(10)
        assertEquals("u3", web.lastLoadedUrl)
        GameModeManager.setUrl("u4"); idle(10)
        assertEquals("u3", web.lastLoadedUrl) // refreshTime reached
        GameModeManager.refresh(); GameModeManager.enterGameMode(); idle(20)
        assertEquals("u3", web.lastLoadedUrl)
    }
}
