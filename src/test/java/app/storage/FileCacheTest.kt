/*
 * Checks FileCache's typed preference store and its file cache under Robolectric, with AppContext
 * initialised from the test application before each test.
 */
package app.storage

import app.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FileCacheTest {
    @Before
    fun setUp() = AppContext.init(RuntimeEnvironment.getApplication())

    @Test
    fun typedPrefsRoundTrip() {
        FileCache.put("l", 5L)
        // Each put returns the prefs object, so writes of different value types chain.
        FileCache.prefs.put("i", 3).put("b", true).put("s", "x").put("f", 1.5f).put("d", 2.25)
        val l: Long = FileCache.get("l", 0L)
        // The index syntax goes through an operator get whose default value fixes the returned
        // type.
        var i: Int = FileCache.prefs["i", 0]
        i++
        var d = FileCache.prefs["d", 0.0]
        d += 1.0
        val f: Float = FileCache.prefs.get("f", 0f)
        // Expected values after the increments: i is 3 + 1 = 4 and d is 2.25 + 1.0 = 3.25.
        assertEquals(listOf(5L, 4, 3.25, 1.5f, "x"), listOf(l, i, d, f, FileCache.prefs["s", ""]))
        assertTrue(FileCache.prefs.get("b", false) && !FileCache.get("missing", false))
        // Doubles are held in the underlying SharedPreferences as strings, here "2.25".
        assertEquals("2.25", FileCache.prefs.sharedPrefs.getString("d", null))
        // A missing key returns the supplied default.
        assertEquals(7, FileCache.get("missing", 7))
    }

    @Test
    fun fileCacheReadBackAfterRestart() {
        assertNull(FileCache.readCache("cfg"))
        FileCache.writeCache("cfg", "old")
        FileCache.writeCache("cfg", "{\"a\":1}")
        // A new FileCache instance reads the file back, and the second write replaced the first
        // rather than appending to it.
        assertEquals("{\"a\":1}", FileCache().readCache("cfg"))
    }
}
