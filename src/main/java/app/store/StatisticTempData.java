package app.store;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "statistic_temp_data")
public final class StatisticTempData {
  public int funId;

  public String obj;

  public String optionCode;

  public int optionResults;

  public String entrance;

  public String tabCategory;

  public String position;

  public String associatedObj;

  public String aId;

  public String remark;

  public boolean immediately;

  /**
   * The value 0 means the row is not saved yet: the insert SQL turns 0 into NULL so that SQLite
   * assigns the key.
   */
  @PrimaryKey(autoGenerate = true)
  public int id;

  /**
   * Any of the String arguments may be null; they are stored as SQL NULL.
   */
  public StatisticTempData(int funId, String obj, String optionCode, int optionResults,
      String entrance, String tabCategory, String position, String associatedObj, String aId,
      String remark, boolean immediately) {
    this.funId = funId;
    this.obj = obj;
    this.optionCode = optionCode;
    this.optionResults = optionResults;
    this.entrance = entrance;
    this.tabCategory = tabCategory;
    this.position = position;
    this.associatedObj = associatedObj;
    this.aId = aId;
    this.remark = remark;
    this.immediately = immediately;
  }

  public final int getFunId() {
    return this.funId;
  }

  public final String getObj() {
    return this.obj;
  }

  public final String getOptionCode() {
    return this.optionCode;
  }

  public final int getOptionResults() {
    return this.optionResults;
  }

  public final String getEntrance() {
    return this.entrance;
  }

  public final String getTabCategory() {
    return this.tabCategory;
  }

  public final String getPosition() {
    return this.position;
  }

  public final String getAssociatedObj() {
    return this.associatedObj;
  }

  public final String getAId() {
    return this.aId;
  }

  public final String getRemark() {
    return this.remark;
  }

  public final boolean isImmediately() {
    return this.immediately;
  }

  public final int getId() {
    return this.id;
  }

  /**
   * The DAO calls this after building an entity from a row, because the constructor cannot set the
   * key.
   */
  public final void setId(int id) {
    this.id = id;
  }
}
