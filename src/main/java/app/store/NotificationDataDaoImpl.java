package app.store;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings(
        "unchecked"
)
public final class NotificationDataDaoImpl implements NotificationDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<NotificationData> __insertionAdapterOfNotificationData;

    public final EntityDeletionOrUpdateAdapter<NotificationData> __deletionAdapterOfNotificationData;

    public final EntityDeletionOrUpdateAdapter<NotificationData> __updateAdapterOfNotificationData;

    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Each adapter's SQL column order must match the indices its bind step uses.
     */
    public NotificationDataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNotificationData = new EntityInsertionAdapter<NotificationData>(__db) {
            public void bindNotificationData(SupportSQLiteStatement statement, NotificationData value) {
                throw null;
            }

            // OR REPLACE overwrites any existing row with the same id instead of failing.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `notification_data` (`id`,`wakeTime`,`title`,`message`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotificationData value) {
                android.support.v4.media.a_2.a(value);
                bindNotificationData(statement, null);
            }
        };
        this.__deletionAdapterOfNotificationData = new EntityDeletionOrUpdateAdapter<NotificationData>(__db) {
            public void bindNotificationData(SupportSQLiteStatement statement, NotificationData value) {
                throw null;
            }

            // Matches rows by id alone; other fields of the value are irrelevant to deletion.
            @Override
            public String createQuery() {
                return "DELETE FROM `notification_data` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotificationData value) {
                android.support.v4.media.a_2.a(value);
                bindNotificationData(statement, null);
            }
        };
        this.__updateAdapterOfNotificationData = new EntityDeletionOrUpdateAdapter<NotificationData>(__db) {
            public void bindNotificationData(SupportSQLiteStatement statement, NotificationData value) {
                throw null;
            }

            // The id is bound twice: once as the new value and once to locate the row; OR ABORT
            // rolls back the statement on a constraint conflict.
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `notification_data` SET `id` = ?,`wakeTime` = ?,`title` = ?,`message` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotificationData value) {
                android.support.v4.media.a_2.a(value);
                bindNotificationData(statement, null);
            }
        };
        // Shared statement is compiled once and reused for deletes by id; no matching row means
        // nothing is removed.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from notification_data where id = ?";
                return _query;
            }
        };
    }

    /**
     * No type converters are needed for this table.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }
}
