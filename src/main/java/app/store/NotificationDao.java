/*
 * Room access to table notification_data: read every row, insert or replace by primary key, and
 * delete either by entity or by id alone.
 */
package app.store;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface NotificationDao {
  @Query("select * from notification_data")
  public List<NotificationData> getAll();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public void insert(NotificationData data);

  @Delete
  public void delete(NotificationData data);

  /**
   * Deletes by key alone, so no row has to be loaded first.
   */
  @Query("delete from notification_data where id = ?")
  public void deleteById(String id);
}
