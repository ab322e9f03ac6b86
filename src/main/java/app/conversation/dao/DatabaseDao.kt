/*
 * Wraps a RoomDatabase as a BaseDatabaseDao; entityConverters returns an empty list.
 */
package app.conversation.dao

import androidx.room.RoomDatabase
import kotlin.reflect.KClass

public class DatabaseDao public constructor(
  private val __db: RoomDatabase,
) : BaseDatabaseDao() {
  public companion object {
    public fun entityConverters(): List<KClass<*>> = emptyList()
  }
}
