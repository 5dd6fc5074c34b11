/*
 * Implements the Room database for two tables, statistic_temp_data and notification_data, at
 * schema version 2. createOpenHelper supplies a delegate that creates, drops and checks the tables
 * and forwards lifecycle events to the registered callbacks. On open, it records the live database
 * and starts invalidation tracking. The other members supply the tracked table list, a way to
 * empty the tables, type-converter and auto-migration metadata, and lazily created, thread-safe
 * DAO instances that share this database.
 */
package ixvalix.android.persistence.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.store.NotificationDao;
import app.store.NotificationDataDaoImpl;
import app.store.StatisticTempDao;
import app.store.StatisticTempDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
   /**
    * Both DAO fields are volatile so the unlocked fast-path read in the getters below sees a fully
    * built instance.
    */
   private volatile StatisticTempDao _statisticTempDataDao;
   private volatile NotificationDao _notificationDataDao;

   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The 2 passed to the Delegate is the schema version that RoomOpenHelper compares against
      // the on-disk version to decide whether to create or migrate.
      RoomOpenHelper helper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
         public void createAllTables(SupportSQLiteDatabase db) {
            // The SQL must match the expected schema in onValidateSchema column by column. For
            // example, changing a column's type here without changing it there makes validation
            // fail.
            db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_temp_data` (`funId` INTEGER NOT NULL, `obj` TEXT, `optionCode` TEXT, `optionResults` INTEGER NOT NULL, `entrance` TEXT, `tabCategory` TEXT, `position` TEXT, `associatedObj` TEXT, `aId` TEXT, `remark` TEXT, `immediately` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `notification_data` (`id` TEXT NOT NULL, `wakeTime` INTEGER NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The value written here must equal the first hash string passed to RoomOpenHelper,
            // which reads room_master_table to check the schema identity on open.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '004a27b924ea0a667999b5ea34a078c4')");
         }

         // Used when tables are dropped and recreated during a destructive migration. Callbacks
         // are told after both tables are gone.
         public void dropAllTables(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `statistic_temp_data`");
            db.execSQL("DROP TABLE IF EXISTS `notification_data`");
            List<? extends Callback> _mCallbacks = AppDatabase_Impl.this.mCallbacks;
            if(_mCallbacks != null) {
               int i = 0;

               for(int size = AppDatabase_Impl.this.mCallbacks.size(); i < size; ++i) {
                  AppDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
               }
            }

         }

         public void onCreate(SupportSQLiteDatabase db) {
            List<? extends Callback> _mCallbacks = AppDatabase_Impl.this.mCallbacks;
            if(_mCallbacks != null) {
               int i = 0;

               for(int size = AppDatabase_Impl.this.mCallbacks.size(); i < size; ++i) {
                  AppDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
               }
            }

         }

         public void onOpen(SupportSQLiteDatabase db) {
            // mDatabase is set before the invalidation tracker starts and before the callbacks
            // run, so both already see an open database.
            AppDatabase_Impl.this.mDatabase = db;
            AppDatabase_Impl.this.internalInitInvalidationTracker(db);
            List<? extends Callback> _mCallbacks = AppDatabase_Impl.this.mCallbacks;
            if(_mCallbacks != null) {
               int i = 0;

               for(int size = AppDatabase_Impl.this.mCallbacks.size(); i < size; ++i) {
                  AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
               }
            }

         }

         public void onPreMigrate(SupportSQLiteDatabase db) {
            // Runs before any migration so that leftover FTS sync triggers cannot fire while
            // tables change.
            DBUtil.dropFtsSyncTriggers(db);
         }

         public void onPostMigrate(SupportSQLiteDatabase db) {
         }

         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Each Column gives the name, SQL type, NOT NULL flag, primary-key position (0 for
            // none) and default value. Only id is a key, at position 1.
            HashMap<String, TableInfo.Column> _columnsStatisticTempData = new HashMap(12);
            _columnsStatisticTempData.put("funId", new TableInfo.Column("funId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsStatisticTempData.put("obj", new TableInfo.Column("obj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsStatisticTempData.put("optionCode", new TableInfo.Column("optionCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsStatisticTempData.put("optionResults", new TableInfo.Column("optionResults", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsStatisticTempData.put("entrance", new TableInfo.Column("entrance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsStatisticTempData.put("tabCategory", new TableInfo.Column("tabCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsStatisticTempData.put("position", new TableInfo.Column("position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsStatisticTempData.put("associatedObj", new TableInfo.Column("associatedObj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsStatisticTempData.put("aId", new TableInfo.Column("aId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsStatisticTempData.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsStatisticTempData.put("immediately", new TableInfo.Column("immediately", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsStatisticTempData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            HashSet _foreignKeysStatisticTempData = new HashSet(0);
            HashSet _indicesStatisticTempData = new HashSet(0);
            TableInfo _infoStatisticTempData = new TableInfo("statistic_temp_data", _columnsStatisticTempData, _foreignKeysStatisticTempData, _indicesStatisticTempData);
            TableInfo _existingStatisticTempData = TableInfo.read(db, "statistic_temp_data");
            // Compares the expected table with the one actually read from the database. On a
            // mismatch, such as a missing `immediately` column, the method returns failure with
            // both descriptions, and notification_data is not checked.
            if(!_infoStatisticTempData.equals(_existingStatisticTempData)) {
               return new RoomOpenHelper.ValidationResult(false, "statistic_temp_data(ixvalix.android.persistence.db.StatisticTempDataBean).\n Expected:\n" + _infoStatisticTempData + "\n" + " Found:\n" + _existingStatisticTempData);
            } else {
               HashMap<String, TableInfo.Column> _columnsNotificationData = new HashMap(4);
               _columnsNotificationData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
               _columnsNotificationData.put("wakeTime", new TableInfo.Column("wakeTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
               _columnsNotificationData.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
               _columnsNotificationData.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
               HashSet _foreignKeysNotificationData = new HashSet(0);
               HashSet _indicesNotificationData = new HashSet(0);
               TableInfo _infoNotificationData = new TableInfo("notification_data", _columnsNotificationData, _foreignKeysNotificationData, _indicesNotificationData);
               TableInfo _existingNotificationData = TableInfo.read(db, "notification_data");
               // Validation succeeds only when both tables match. The message is null only in the
               // success case.
               return !_infoNotificationData.equals(_existingNotificationData)?new RoomOpenHelper.ValidationResult(false, "notification_data(ixvalix.android.persistence.db.NotificationDataBean).\n Expected:\n" + _infoNotificationData + "\n" + " Found:\n" + _existingNotificationData):new RoomOpenHelper.ValidationResult(true, null);
            }
         }
      }, "004a27b924ea0a667999b5ea34a078c4", "db3678ba633ef867642d35bdcb16e673");
      // Wraps the RoomOpenHelper as the callback of a platform helper created by the configured
      // factory, so every open, create and upgrade event goes through the delegate above.
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(helper).build();
      SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
      return _helper;
   }

   public InvalidationTracker createInvalidationTracker() {
      HashMap<String, String> _shadowTablesMap = new HashMap(0);
      HashMap<String, Set<String>> _viewTables = new HashMap(0);
      // No shadow tables and no views, so changes are observed only on these two table names.
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"statistic_temp_data", "notification_data"});
   }

   public void clearAllTables() {
      // The deletes and VACUUM below block, so calling this on the main thread is rejected before
      // any work starts.
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

      try {
         super.beginTransaction();
         // Both deletes run in one transaction, so either both tables are emptied or neither is.
         _db.execSQL("DELETE FROM `statistic_temp_data`");
         _db.execSQL("DELETE FROM `notification_data`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // Runs in finally so the WAL file is checkpointed even if a delete failed. The query's
         // cursor is closed at once because only its side effect matters.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // SQLite cannot VACUUM inside a transaction, so the file is only compacted when no outer
         // transaction is still open.
         if(!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }

      }

   }

   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
      // Maps each DAO interface to the converters its implementation needs, so Room can check that
      // they were supplied.
      _typeConvertersMap.put(StatisticTempDao.class, StatisticTempDaoImpl.getRequiredConverters());
      _typeConvertersMap.put(NotificationDao.class, NotificationDataDaoImpl.getRequiredConverters());
      return _typeConvertersMap;
   }

   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet();
      return _autoMigrationSpecsSet;
   }

   public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
      // No auto-migrations and no specs are declared, so both collections are empty.
      List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
      return _autoMigrations;
   }

   public StatisticTempDao statisticTempDataDao() {
      // Double-checked locking: the unlocked read serves the common case, and the locked re-check
      // makes sure only one StatisticTempDaoImpl is created even when threads race.
      if(this._statisticTempDataDao != null) {
         return this._statisticTempDataDao;
      } else {
         StatisticTempDao dao;
         synchronized(this) {
            if(this._statisticTempDataDao == null) {
               this._statisticTempDataDao = new StatisticTempDaoImpl(this);
            }

            // Reading the field again inside the lock returns whichever instance won, so every
            // caller shares the same DAO.
            dao = this._statisticTempDataDao;
         }

         return dao;
      }
   }

   public NotificationDao notificationDataDao() {
      // Same double-checked pattern as above, locking on this database object, so one
      // NotificationDataDaoImpl is created and shared.
      if(this._notificationDataDao != null) {
         return this._notificationDataDao;
      } else {
         NotificationDao dao;
         synchronized(this) {
            if(this._notificationDataDao == null) {
               this._notificationDataDao = new NotificationDataDaoImpl(this);
            }

            dao = this._notificationDataDao;
         }

         return dao;
      }
   }
}
