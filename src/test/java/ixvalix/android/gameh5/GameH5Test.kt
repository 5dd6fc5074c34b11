/*
 * Checks that ChoiceDialog reports a fixed result for each of five buttons and closes after the
 * click. Also checks that GameTaskCounter keeps a per-day game count in FileCache prefs, starting
 * again when the stored time lies on an earlier day.
 */
package ixvalix.android.gameh5

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.AppContext
import app.storage.FileCache
import ixvalix.android.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GameH5Test {
    @Test
    fun choiceDialogResults() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Each pair maps a button to its expected result: one gives 0, two give 1 and two give 2.
        for ((id, expected) in listOf(R.id.n to 0, R.id.m to 1, R.id.G to 1, R.id.j to 2, R.id.C to 2)) {
            var result = -1
            val dlg = ChoiceDialog(activity, 7, 12).setResultCallback { result = it }
            dlg.show()
            // The dialog's text shows the second constructor value, 12.
            assertTrue(dlg.findViewById<TextView>(R.id.B)!!.text.contains("12"))
            dlg.findViewById<View>(id)!!.performClick()
            assertFalse(dlg.isShowing)
            assertEquals(expected, result)
        }
    }

    @Test
    fun gameCounterRestartsOnANewDay() {
        AppContext.init(RuntimeEnvironment.getApplication())
        val counter = GameTaskCounter.instance
        counter.saveGameTime()
        FileCache.prefs.put("key_task_game_num", 2)
        // With the saved time set to now and the count set to 2, recordGame raises the count to 3.
        counter.recordGame()
        assertEquals(3, counter.getGameNum())
        // Moving the stored time back two days (2 × 86,400,000 ms) makes the next recordGame start
        // over at 1.
        FileCache.prefs.put("key_task_game_time", System.currentTimeMillis() - 2 * 86_400_000L)
        counter.recordGame()
        assertEquals(1, counter.getGameNum())
        FileCache.prefs.put("key_task_game_time", System.currentTimeMillis() - 2 * 86_400_000L)
        // With an old stored time, reading the count gives 0 without recording a game.
        assertEquals(0, counter.getGameNum())
        // The stored time was just set two days back, yet getGameTime is within a minute of now.
        // Reading on a new day therefore leaves the stored time at the present.
        assertTrue(System.currentTimeMillis() - counter.getGameTime() < 60_000)
    }
}
