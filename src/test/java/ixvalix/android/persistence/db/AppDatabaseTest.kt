/*
 * Exercises the Room database AppDatabase over the app's cat_db file. The shared instance opens at
 * version 2, both DAOs insert, replace on a matching primary key and delete, and a version-1 file
 * holding only the statistics table opens with its row kept and a working notification table.
 * AppContext is initialised before each test because the database is built from the application.
 */
package ixvalix.android.persistence.db

import android.database.sqlite.SQLiteDatabase
import app.AppContext
import app.store.NotificationData
import app.store.StatisticTempData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

// Room refuses queries on the main thread, so the test thread must not be the main thread.
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class AppDatabaseTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = AppContext.init(ctx)

    @Test
    fun opensCatDbAtVersion2AndStoresStatisticRows() {
        val db = AppDatabase.getInstance()
        assertEquals("cat_db", db.openHelper.databaseName)
        assertEquals(2, db.openHelper.writableDatabase.version)
        val dao = db.statisticTempDataDao()
        // No id is passed, so the database assigns one; the test then checks both ids are positive
        // and differ.
        dao.insert(StatisticTempData(1, "a", null, 3, "e", null, null, null, null, null, true))
        dao.insert(StatisticTempData(2, "b", "c", 0, null, null, null, null, null, null, false))
        val rows = dao.getAll()
        assertEquals(listOf(1, 2), rows.map { it.funId })
        assertTrue(rows[0].id > 0 && rows[0].id != rows[1].id && rows[0].immediately)
        assertNull(rows[0].optionCode)
        // The row loaded from the database keeps its generated id, so inserting it with a new obj
        // replaces it instead of adding a third row.
        dao.insert(rows[0].apply { obj = "x" }) // same id: replaced, not added
        dao.delete(rows[1])
        assertEquals(listOf("x"), dao.getAll().map { it.obj })
    }

    @Test
    fun storesAndDeletesNotificationRows() {
        // buildDataBase gives a separate instance from getInstance, and the test closes it at the
        // end.
        val db = AppDatabase.buildDataBase(ctx)
        val dao = db.notificationDataDao()
        dao.insert(NotificationData("a", 10L, "t1", "m1"))
        dao.insert(NotificationData("b", 20L, "t2", "m2"))
        // A second insert with id "a" replaces the first, leaving two rows with a's later values.
        dao.insert(NotificationData("a", 30L, "t3", "m3"))
        // Rows are sorted by id before comparing, so the test does not depend on the order getAll
        // returns.
        val rows = dao.getAll().sortedBy { it.id }
        assertEquals(listOf("a:30:t3:m3", "b:20:t2:m2"), rows.map { "${it.id}:${it.wakeTime}:${it.title}:${it.message}" })
        dao.delete(rows[0])
        assertEquals(listOf("b"), dao.getAll().map { it.id })
        dao.deleteById("b")
        assertTrue(dao.getAll().isEmpty())
        db.close()
    }

    @Test
    fun migratesVersion1File() {
        // Creating the parent folder lets SQLiteDatabase make the file where the database builder
        // looks for cat_db.
        val file = ctx.getDatabasePath("cat_db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            // Only the statistics table is created, with no notification table, as the version-1
            // file the migration reads.
            it.execSQL("CREATE TABLE IF NOT EXISTS `statistic_temp_data` (`funId` INTEGER NOT NULL, `obj` TEXT, `optionCode` TEXT, `optionResults` INTEGER NOT NULL, `entrance` TEXT, `tabCategory` TEXT, `position` TEXT, `associatedObj` TEXT, `aId` TEXT, `remark` TEXT, `immediately` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            it.execSQL("INSERT INTO statistic_temp_data (funId, obj, optionResults, immediately) VALUES (?, ?, ?, ?)", arrayOf<Any>(7, "kept", 0, 0))
            // Version 1 makes the database run its path to version 2 on open. The kept row then
            // shows existing data survives instead of being dropped.
            it.version = 1
        }
        val db = AppDatabase.buildDataBase(ctx)
        assertEquals(listOf("kept"), db.statisticTempDataDao().getAll().map { it.obj })
        assertEquals(2, db.openHelper.readableDatabase.version)
        db.notificationDataDao().insert(NotificationData("n", 1L, "t", "m"))
        assertEquals(listOf("n"), db.notificationDataDao().getAll().map { it.id })
        db.close()
    }
}
