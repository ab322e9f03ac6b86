/*
 * Persists authorization state in a local database on behalf of the auth layer. Each public
 * operation first gets a DAO through authDao, which holds a mutex, switches to the IO dispatcher,
 * runs a core-database step whose failures are only logged, and then returns the authorization
 * database's accessor. Reads turn stored state into Auth, saves turn Auth into stored state, and
 * last-event-id updates build a partial update record.
 */
package app.conversation.store

import android.content.Context
import app.conversation.auth.AuthorizationStore
import app.conversation.update.AuthorizationLastEventIdUpdate
import com.salesforce.android.smi.database.room.AuthorizationDatabase
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.domain.auth.Auth
import conversation.entry.toAuth
import conversation.entry.toAuthState
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Simple Authorization store that writes values to our internal database.
 */
class InternalAuthorizationStore private constructor(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AuthorizationStore {

    companion object {
        /**
         * Factory method to construct a [InternalAuthorizationStore] instance.
         *
         * @param context Application context
         * @return Configured [InternalAuthorizationStore] instance.
         */
        fun create(context: Context): InternalAuthorizationStore {
            // The constructor is private, so this factory is the only way to build the store, and
            // it always uses the default Dispatchers.IO.
            return InternalAuthorizationStore(context)
        }
    }

    private val logger: Logger = Logger.getLogger("InternalAuthorizationStore")
    private val mutex = Mutex()

    override suspend fun updateLastEventId(isAuthenticated: Boolean, lastEventId: String): Int {
        val update = AuthorizationLastEventIdUpdate(
            isAuthenticated = isAuthenticated,
            lastEventId = lastEventId
        )
        // Returns whatever Int updateAuth reports for the partial update.
        return authDao().updateAuth(update)
    }

    override suspend fun read(isAuthenticated: Boolean): Auth? {
        // Returns null when nothing is stored for the given isAuthenticated flag.
        return authDao().getAuthState(isAuthenticated)?.let { toAuth(it) }
    }

    override suspend fun save(result: Auth): Boolean {
        // The insert's return value is ignored, so the Boolean is simply the saved Auth's
        // isAuthenticated flag.
        return authDao().insert(toAuthState(result)).let { result.isAuthenticated }
    }

    /**
     * The mutex covers only getting the DAO, so the DAO calls that callers make afterwards are not
     * serialized by it.
     */
    private suspend fun authDao() = mutex.withLock {
        withContext(ioDispatcher) {
            // Touch the core database first; a failure there is only logged.
            try {
                coreDatabase().u().execute()
            } catch (e: Exception) {
                logger.log(Level.WARNING, "CoreDatabase failure", e)
            }
            authorizationDatabase().e()
        }
    }

    private fun authorizationDatabase(): AuthorizationDatabase = AuthorizationDatabase.g(context)

    private fun coreDatabase(): CoreDatabase = CoreDatabase.g(context)
}
