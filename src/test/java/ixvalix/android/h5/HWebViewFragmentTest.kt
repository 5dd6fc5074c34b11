package ixvalix.android.h5

import androidx.appcompat.app.AppCompatActivity
import gamemode.GameModeManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HWebViewFragmentTest {
    @Test
    fun loadsTheManagersUrl() {
        GameModeManager.setUrl("https://127.0.0.1/h5")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val frag = HWebViewFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, frag).commitNow()
        assertEquals("https://127.0.0.1/h5", shadowOf(frag.webView).lastLoadedUrl)
        assertTrue(GameModeManager.lastOpenTime > 0)
        assertTrue(frag.onBackPressed())
    }
}
