package app.conversation.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * The common writes of the chat database's DAOs, typed to one entity. Rows whose key already exists
 * are skipped on insert (the generated adapters use INSERT OR IGNORE), which reports -1 for them.
 */
public abstract class BaseDao<T> {
  /** @return the new row id, or -1 when the row was skipped as a duplicate. */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  public abstract suspend fun insert(entry: T): Long

  /** @return one row id per entry, in input order, with -1 for skipped duplicates. */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  public abstract suspend fun insertAll(entries: List<T>): List<Long>

  /** @return the number of rows changed. */
  @Update
  public abstract suspend fun update(entry: T): Int
}
