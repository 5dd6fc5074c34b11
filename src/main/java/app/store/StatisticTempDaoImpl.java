package app.store;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings(
        "unchecked"
)
public final class StatisticTempDaoImpl implements StatisticTempDao {
    public final RoomDatabase __db;

    /**
     * Inserts with REPLACE semantics and lets SQLite assign the id when the entity still has id 0.
     */
    public final EntityInsertionAdapter<StatisticTempData> __insertionAdapterOfStatisticTempData;

    public final EntityDeletionOrUpdateAdapter<StatisticTempData> __deletionAdapterOfStatisticTempData;

    public final EntityDeletionOrUpdateAdapter<StatisticTempData> __updateAdapterOfStatisticTempData;

    public StatisticTempDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStatisticTempData = new EntityInsertionAdapter<StatisticTempData>(__db) {
            @Override
            public String createQuery() {
                // The last placeholder is wrapped in nullif(?, 0). For a new entity with id 0,
                // nullif(0, 0) yields NULL, so SQLite generates the key. An entity with id 5 keeps
                // 5 and replaces any existing row 5.
                return "INSERT OR REPLACE INTO `statistic_temp_data` (`funId`,`obj`,`optionCode`,`optionResults`,`entrance`,`tabCategory`,`position`,`associatedObj`,`aId`,`remark`,`immediately`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            // The binding order must match the twelve placeholders of the INSERT column list
            // above. Only the int and boolean columns are bound without a null check.
            @Override
            public void bind(SupportSQLiteStatement statement, StatisticTempData value) {
                // There is no null guard here, so a null entity throws NullPointerException at
                // this first getter.
                statement.bindLong(1, value.getFunId());
                if (value.getObj() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getObj());
                }
                if (value.getOptionCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getOptionCode());
                }
                statement.bindLong(4, value.getOptionResults());
                if (value.getEntrance() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getEntrance());
                }
                if (value.getTabCategory() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getTabCategory());
                }
                if (value.getPosition() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPosition());
                }
                if (value.getAssociatedObj() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getAssociatedObj());
                }
                if (value.getAId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getAId());
                }
                if (value.getRemark() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getRemark());
                }
                // The boolean is stored as an integer: true becomes 1 and false becomes 0.
                final int _tmp = value.isImmediately() ? 1 : 0;
                statement.bindLong(11, _tmp);
                statement.bindLong(12, value.getId());
            }
        };
        // Deletes by primary key only. An unsaved entity whose id is still 0 matches no row unless
        // a row with id 0 exists.
        this.__deletionAdapterOfStatisticTempData = new EntityDeletionOrUpdateAdapter<StatisticTempData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `statistic_temp_data` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticTempData value) {
                statement.bindLong(1, value.getId());
            }
        };
        // Rewrites every column of the row selected by the entity's current id and aborts on a
        // constraint violation.
        this.__updateAdapterOfStatisticTempData = new EntityDeletionOrUpdateAdapter<StatisticTempData>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `statistic_temp_data` SET `funId` = ?,`obj` = ?,`optionCode` = ?,`optionResults` = ?,`entrance` = ?,`tabCategory` = ?,`position` = ?,`associatedObj` = ?,`aId` = ?,`remark` = ?,`immediately` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticTempData value) {
                statement.bindLong(1, value.getFunId());
                if (value.getObj() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getObj());
                }
                if (value.getOptionCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getOptionCode());
                }
                statement.bindLong(4, value.getOptionResults());
                if (value.getEntrance() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getEntrance());
                }
                if (value.getTabCategory() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getTabCategory());
                }
                if (value.getPosition() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPosition());
                }
                if (value.getAssociatedObj() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getAssociatedObj());
                }
                if (value.getAId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getAId());
                }
                if (value.getRemark() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getRemark());
                }
                final int _tmp = value.isImmediately() ? 1 : 0;
                statement.bindLong(11, _tmp);
                statement.bindLong(12, value.getId());
                // Placeholder 12 sets the id column and placeholder 13 picks the row in the WHERE
                // clause; both use the same value, so the key stays unchanged.
                statement.bindLong(13, value.getId());
            }
        };
    }

    /**
     * No type converters are needed: the boolean is handled inline and every other column is text
     * or an integer.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Reads the whole table into a new list. An empty table gives an empty list rather than null.
     */
    @Override
    public List<StatisticTempData> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from statistic_temp_data", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<StatisticTempData> _result;
        try {
            // Column indexes are resolved once by name before the loop. A column missing from the
            // result throws, and the finally block still releases the cursor and statement.
            final int _cursorIndexOfFunId = CursorUtil.getColumnIndexOrThrow(_cursor, "funId");
            final int _cursorIndexOfObj = CursorUtil.getColumnIndexOrThrow(_cursor, "obj");
            final int _cursorIndexOfOptionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "optionCode");
            final int _cursorIndexOfOptionResults = CursorUtil.getColumnIndexOrThrow(_cursor, "optionResults");
            final int _cursorIndexOfEntrance = CursorUtil.getColumnIndexOrThrow(_cursor, "entrance");
            final int _cursorIndexOfTabCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "tabCategory");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfAssociatedObj = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedObj");
            final int _cursorIndexOfAId = CursorUtil.getColumnIndexOrThrow(_cursor, "aId");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfImmediately = CursorUtil.getColumnIndexOrThrow(_cursor, "immediately");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _tmpFunId = _cursor.getInt(_cursorIndexOfFunId);
                // A column is read as a string only when it is not NULL, so stored NULLs come back
                // as Java null instead of being converted.
                final String _tmpObj = _cursor.isNull(_cursorIndexOfObj) ? null : _cursor.getString(_cursorIndexOfObj);
                final String _tmpOptionCode = _cursor.isNull(_cursorIndexOfOptionCode) ? null : _cursor.getString(_cursorIndexOfOptionCode);
                final int _tmpOptionResults = _cursor.getInt(_cursorIndexOfOptionResults);
                final String _tmpEntrance = _cursor.isNull(_cursorIndexOfEntrance) ? null : _cursor.getString(_cursorIndexOfEntrance);
                final String _tmpTabCategory = _cursor.isNull(_cursorIndexOfTabCategory) ? null : _cursor.getString(_cursorIndexOfTabCategory);
                final String _tmpPosition = _cursor.isNull(_cursorIndexOfPosition) ? null : _cursor.getString(_cursorIndexOfPosition);
                final String _tmpAssociatedObj = _cursor.isNull(_cursorIndexOfAssociatedObj) ? null : _cursor.getString(_cursorIndexOfAssociatedObj);
                final String _tmpAId = _cursor.isNull(_cursorIndexOfAId) ? null : _cursor.getString(_cursorIndexOfAId);
                final String _tmpRemark = _cursor.isNull(_cursorIndexOfRemark) ? null : _cursor.getString(_cursorIndexOfRemark);
                // Any non-zero stored value reads as true, so 1 is true and a stray 2 would also
                // be true; only 0 is false.
                final boolean _tmpImmediately = _cursor.getInt(_cursorIndexOfImmediately) != 0;
                // The constructor does not take the id, so it is applied afterwards with setId.
                // The entity stays at 0 until then.
                final StatisticTempData _item = new StatisticTempData(_tmpFunId, _tmpObj, _tmpOptionCode, _tmpOptionResults, _tmpEntrance, _tmpTabCategory, _tmpPosition, _tmpAssociatedObj, _tmpAId, _tmpRemark, _tmpImmediately);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
        } finally {
            // The cursor is closed and the statement released on both normal and exceptional exit.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public void insert(StatisticTempData data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the change back.
            __insertionAdapterOfStatisticTempData.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(StatisticTempData data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity's id and runs the DELETE; if no row has that id, nothing
            // changes.
            __deletionAdapterOfStatisticTempData.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
