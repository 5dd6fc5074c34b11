/*
 * Room DAO contract for the statistic_temp_data table, offering a full read, an insert that
 * replaces on conflict, and a delete of one entity.
 */
package app.store;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface StatisticTempDao {
  @Query("select * from statistic_temp_data")
  public List<StatisticTempData> getAll();

  /**
   * On a primary-key clash the existing row is replaced rather than the insert failing.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public void insert(StatisticTempData data);

  @Delete
  public void delete(StatisticTempData data);
}
