package au.com.valrevan.sumologic.persistence.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import au.com.valrevan.sumologic.persistence.entity.AppEvent
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface SumoDao {
  /**
   * The Flowable emits again whenever the events table changes, so observers see new rows without
   * polling.
   */
  @Query("SELECT * FROM events ORDER BY id DESC LIMIT :limit")
  fun watchAppEventsWithLimit(limit: Int): Flowable<List<AppEvent>>

  /**
   * This is the same query as above, but it emits once and completes.
   */
  @Query("SELECT * FROM events ORDER BY id DESC LIMIT :limit")
  fun getEvents(limit: Int): Single<List<AppEvent>>

  /**
   * Room matches rows by primary key, so the entities passed here must carry the id assigned on
   * insert.
   */
  @Delete
  fun deleteEvents(events: List<AppEvent>)

  @Query("DELETE FROM events")
  fun deleteAllAppEvents()

  @Insert
  fun insertEvent(event: AppEvent)

  @Query("SELECT * FROM events ORDER BY id DESC")
  fun getAllAppEvents(): Single<List<AppEvent>>
}
