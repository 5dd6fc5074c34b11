/*
 * Room entity of one scheduled notification row. Room fills and reads the public fields, and the
 * getters give callers read access.
 */
package app.store;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Row of a scheduled notification in table notification_data. */
@Entity(tableName = "notification_data")
public final class NotificationData {
  /**
   * The id is the primary key, so NotificationDao.insert with an id already present replaces that
   * row's time, title and message instead of adding a row.
   */
  @PrimaryKey
  @NonNull
  public String id;

  public long wakeTime;

  @NonNull
  public String title;

  @NonNull
  public String message;

  public NotificationData(@NonNull String id, long wakeTime, @NonNull String title, @NonNull String message) {
    this.id = id;
    this.wakeTime = wakeTime;
    this.title = title;
    this.message = message;
  }

  @NonNull
  public final String getId() {
    return this.id;
  }

  public final long getWakeTime() {
    return this.wakeTime;
  }

  @NonNull
  public final String getTitle() {
    return this.title;
  }

  @NonNull
  public final String getMessage() {
    return this.message;
  }
}
