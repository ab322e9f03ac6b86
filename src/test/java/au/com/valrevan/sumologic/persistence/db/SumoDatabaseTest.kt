/*
 * Checks the Room round trip for app events on an in-memory database. One event is inserted and
 * read back with its timestamp, its map and its generated id, then deleted by the entities just
 * read.
 */
package au.com.valrevan.sumologic.persistence.db

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.sumologic.persistence.entity.AppEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SumoDatabaseTest {

    @Test
    fun storesAnEventAndReadsItBack() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // An in-memory database starts empty in each test, so the first insert gets id 1.
        // Main-thread queries are allowed because the test calls the DAO and blocks on its results
        // directly.
        val db = Room.inMemoryDatabaseBuilder(context, SumoDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        try {
            val dao = db.sumoDao()
            dao.insertEvent(AppEvent("2026-12-15T10:00:00Z", mapOf("screen" to "login")))

            val events = dao.getAllAppEvents().blockingGet()
            assertEquals(1, events.size)
            assertEquals("2026-12-15T10:00:00Z", events[0].eventTimestamp)
            assertEquals(mapOf("screen" to "login"), events[0].map)
            assertEquals(1L, events[0].id)

            dao.deleteEvents(events)
            // The delete takes the entities just read, generated ids included, so getEvents must
            // then return no rows.
            assertEquals(0, dao.getEvents(10).blockingGet().size)
        } finally {
            // Closed in finally, so a failed assertion still releases the in-memory database.
            db.close()
        }
    }
}
