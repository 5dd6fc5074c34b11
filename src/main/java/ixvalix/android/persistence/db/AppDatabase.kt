/*
 * Defines a Room database for two entities at schema version 2, reached as one process-wide
 * instance through getInstance built on AppContext. Opening a version 1 file runs migration1To2,
 * which creates the notification_data table.
 */
package ixvalix.android.persistence.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.store.NotificationDao
import app.store.NotificationData
import app.store.StatisticTempData
import app.store.StatisticTempDao
import app.AppContext

/**
 * Raising the version needs a matching Migration, or Room throws when the database is opened.
 */
@Database(entities = [
    StatisticTempData::class,NotificationData::class
], version = 2, exportSchema = true)

abstract class AppDatabase : RoomDatabase() {

    abstract fun statisticTempDataDao(): StatisticTempDao

    abstract fun notificationDataDao() : NotificationDao

    companion object {
        private const val DB_NAME = "cat_db"
        /**
         * Volatile so that other threads see the instance once it is assigned by the locked build.
         */
        @Volatile
        private var instance: AppDatabase? = null

        private val migration1To2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    db.beginTransaction()
                    // The columns must match what Room expects for NotificationData, or Room's
                    // schema check after migration fails. IF NOT EXISTS lets this run when the
                    // table is already there.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `notification_data` (`id` TEXT NOT NULL, `wakeTime` INTEGER NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, PRIMARY KEY(`id`))")
                    db.setTransactionSuccessful()
                }catch (ex:Exception){
                    ex.printStackTrace()
                }finally {
                    db.endTransaction()
                }
            }
        }

        /**
         * Each call builds a separate database object; shared access goes through getInstance.
         */
        fun buildDataBase(mContext: Context) = Room.databaseBuilder(
            mContext,
            AppDatabase::class.java,
            DB_NAME
        ).addCallback(object : Callback() {

        }).addMigrations(migration1To2).build()

        /**
         * The second null check inside the lock means that when two threads race, only one builds
         * the database.
         */
        fun getInstance(): AppDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDataBase(AppContext.context).also { instance = it }
            }
        }
    }
}
