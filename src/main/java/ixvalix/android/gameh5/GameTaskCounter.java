/*
 * Counts games played per calendar day, keeping both the count and the time of the last reset in
 * FileCache.prefs under two keys. recordGame and getGameNum each compare the current time with the
 * stored time through DayClock.isSameDay. When the day has changed, they restart the count and
 * store the current time. Because both methods can reset, callers share one daily counter through
 * the singleton.
 */
package ixvalix.android.gameh5;

import util.DayClock;

import app.storage.FileCache;

public final class GameTaskCounter {
   public static final GameTaskCounter instance = new GameTaskCounter();

   public final void recordGame() {
      long gameTime = this.getGameTime();
      long curTime = System.currentTimeMillis();
      // When the stored time falls on another day, this call is treated as the first game of a new
      // day.
      if (!DayClock.instance.isSameDay(curTime, gameTime)) {
         // The count restarts at 1 rather than 0, because this call is itself a game. The
         // timestamp is then refreshed so that later calls on the same day increment instead.
         FileCache.prefs.put("key_task_game_num", 1);
         this.saveGameTime();
      } else {
         int gameNum = FileCache.prefs.get("key_task_game_num", 0);
         // A read and a separate write with no lock, so the increment is only correct when calls
         // do not overlap.
         FileCache.prefs.put("key_task_game_num", gameNum + 1);
      }
   }

   public final long getGameTime() {
      return FileCache.prefs.get("key_task_game_time", 0L);
   }

   public final int getGameNum() {
      long gameTime = this.getGameTime();
      long curTime = System.currentTimeMillis();
      // Reading on a new day also resets the count. For example, calling getGameNum first resets
      // the count to 0 and refreshes the timestamp, so a later recordGame on that day sees the
      // same day and stores 0+1=1.
      if (!DayClock.instance.isSameDay(curTime, gameTime)) {
         FileCache.prefs.put("key_task_game_num", 0);
         this.saveGameTime();
         return 0;
      } else {
         return FileCache.prefs.get("key_task_game_num", 0);
      }
   }

   public final void saveGameTime() {
      // Stores the current time, not the start of the day; day boundaries are decided entirely by
      // DayClock.isSameDay.
      FileCache.prefs.put("key_task_game_time", System.currentTimeMillis());
   }
}
