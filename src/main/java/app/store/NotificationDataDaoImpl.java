/*
 * Room-style DAO over the notification_data table, keyed by a string id. The constructor builds
 * one prepared-statement adapter per operation on the shared RoomDatabase, and each public method
 * wraps its single statement in a transaction. getAll maps every row into a NotificationData,
 * while insert, delete and deleteById change rows by id. Each method checks that no suspending
 * transaction is open before it touches the database.
 */
package app.store;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@SuppressWarnings(
        "unchecked"
)
public final class NotificationDataDaoImpl implements NotificationDao {
    /**
     * Shared by every adapter and query below; the adapters are built against it, so they are tied
     * to this one database.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<NotificationData> __insertionAdapterOfNotificationData;

    public final EntityDeletionOrUpdateAdapter<NotificationData> __deletionAdapterOfNotificationData;

    public final EntityDeletionOrUpdateAdapter<NotificationData> __updateAdapterOfNotificationData;

    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public NotificationDataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE means inserting a row whose id already exists overwrites that row
        // instead of failing.
        this.__insertionAdapterOfNotificationData = new EntityInsertionAdapter<NotificationData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `notification_data` (`id`,`wakeTime`,`title`,`message`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotificationData value) {
                // A null entity fails here with NullPointerException before any value is bound.
                Objects.requireNonNull(value);
                statement.bindString(1, value.getId());
                statement.bindLong(2, value.getWakeTime());
                statement.bindString(3, value.getTitle());
                statement.bindString(4, value.getMessage());
            }
        };
        // Deletes match on id alone; the other fields of the passed object are ignored.
        this.__deletionAdapterOfNotificationData = new EntityDeletionOrUpdateAdapter<NotificationData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `notification_data` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotificationData value) {
                Objects.requireNonNull(value);
                statement.bindString(1, value.getId());
            }
        };
        // UPDATE OR ABORT makes a constraint violation abort the statement rather than being
        // silently ignored.
        this.__updateAdapterOfNotificationData = new EntityDeletionOrUpdateAdapter<NotificationData>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `notification_data` SET `id` = ?,`wakeTime` = ?,`title` = ?,`message` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotificationData value) {
                Objects.requireNonNull(value);
                statement.bindString(1, value.getId());
                statement.bindLong(2, value.getWakeTime());
                statement.bindString(3, value.getTitle());
                statement.bindString(4, value.getMessage());
                // The id is bound twice: placeholder 1 sets the new id and placeholder 5 selects
                // the row in the WHERE clause.
                statement.bindString(5, value.getId());
            }
        };
        // A reusable statement that is acquired and released around each deleteById call, so it is
        // compiled once rather than on every delete.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from notification_data where id = ?";
                return _query;
            }
        };
    }

    /**
     * No type converters are needed, because every column is a plain string or long.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public List<NotificationData> getAll() {
        // The query takes zero bind arguments; the acquired statement must be released, which the
        // finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from notification_data", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<NotificationData> _result;
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfWakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeTime");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            // Presizing to the row count avoids regrowth; with an empty table the loop never runs
            // and an empty list is returned.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new NotificationData(_cursor.getString(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfWakeTime), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfMessage)));
            }
        } finally {
            // The cursor is closed and the pooled statement released even if a column lookup
            // throws, for example when a column is missing.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public void insert(NotificationData data) {
        __db.assertNotSuspendingTransaction();
        // Begin, mark successful and end must come in this order: if insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfNotificationData.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(NotificationData data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity's id and runs the DELETE; if no row has that id, nothing
            // changes.
            __deletionAdapterOfNotificationData.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(String id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        // A null id is bound as SQL NULL; since "id = NULL" is never true in SQL, nothing is
        // deleted in that case.
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        __db.beginTransaction();
        try {
            // The delete runs inside its own transaction, so it commits only when
            // setTransactionSuccessful is reached.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The shared statement is handed back after the transaction ends, whether or not the
            // delete succeeded.
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }
}
