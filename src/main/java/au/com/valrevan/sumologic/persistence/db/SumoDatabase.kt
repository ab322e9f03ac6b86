/*
 * Declares the Room database that holds the events table and reuses GenericConverters for its map
 * column. The companion hands out one lazily built instance per process. The instance is built
 * from the application context so it does not hold onto an activity. A schema version change
 * without a migration wipes and recreates the tables.
 */
package au.com.valrevan.sumologic.persistence.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import au.com.valrevan.sumologic.persistence.converter.GenericConverters
import au.com.valrevan.sumologic.persistence.dao.SumoDao
import au.com.valrevan.sumologic.persistence.entity.AppEvent

@Database(
    entities = [AppEvent::class], version = 1, exportSchema = false
)
@TypeConverters(GenericConverters::class)
abstract class SumoDatabase : RoomDatabase() {

    abstract fun sumoDao(): SumoDao

    companion object {

        private const val DB_NAME = "sumo.db"

        @Volatile
        private var INSTANCE: SumoDatabase? = null

        private fun buildDatabase(context: Context): SumoDatabase {
            return Room.databaseBuilder(
                context.applicationContext, SumoDatabase::class.java, DB_NAME
            )
                .fallbackToDestructiveMigration()
                .build()
        }

        fun getInstance(context: Context): SumoDatabase {
            // This is double-checked locking: the volatile read skips the lock once the instance
            // is built, and the second check inside the lock stops two threads from each building
            // one.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        /**
         * This only clears the reference; the next getInstance builds a new database object.
         */
        fun destroyInstance() {
            INSTANCE = null
        }
  }
}
