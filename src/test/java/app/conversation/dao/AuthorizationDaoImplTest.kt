/*
 * Runs the Room authorization DAO against an in-memory AuthorizationDatabase. It inserts an
 * AuthState, looks it up by its authenticated flag, and updates its last event id. Room refuses
 * queries on the main thread by default. The test calls the DAO from the Robolectric test thread,
 * so the builder allows it.
 */
package app.conversation.dao

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.conversation.update.AuthorizationLastEventIdUpdate
import com.salesforce.android.smi.database.room.AuthorizationDatabase
import entities.AuthState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthorizationDaoImplTest {

    @Test
    fun storesATokenPerFlagAndUpdatesItsLastEventId() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The database lives only in memory and is empty for each test.
        val db = Room.inMemoryDatabaseBuilder(context, AuthorizationDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        try {
            val dao = db.authorizationDao()
            // insert returns the new row id, 1 for the first row.
            assertEquals(1L, dao.insert(AuthState("jwt-1", "refresh-1", isAuthenticated = true)))
            // The flag is the key: a second token with the same flag is skipped.
            assertEquals(-1L, dao.insert(AuthState("jwt-2", "refresh-2", isAuthenticated = true)))
            // No row is stored under the false flag.
            assertNull(dao.getAuthState(false))

            // updateAuth returns the number of rows changed: one, the row keyed by true.
            assertEquals(1, dao.updateAuth(AuthorizationLastEventIdUpdate(true, "42")))
            // The tokens are unchanged and the last event id is now 42.
            assertEquals(AuthState("jwt-1", "refresh-1", "42", true), dao.getAuthState(true))
        } finally {
            // Closing in finally releases the database even when an assertion fails.
            db.close()
        }
    }
}
