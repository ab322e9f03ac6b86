/*
 * Lazily builds one Preferences DataStore per delegate and caches it with double-checked locking:
 * a volatile read outside the lock, then a second check inside it.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

class PreferenceDataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    /**
     * Volatile so that a store published by one thread is seen by the unsynchronised first read in
     * getValue.
     */
    @Volatile
    private var cachedDataStore: DataStore<Preferences>? = null
    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        return cachedDataStore ?: synchronized(lock) {
            // Checked again inside the lock so that two threads racing past the first null read
            // create only one store.
            if (cachedDataStore == null) {
                // Migrations and the file use the application context, so the store keeps no
                // reference to the Context it was first read from. Reads through other Contexts
                // get the same store.
                val applicationContext = thisRef.applicationContext
                cachedDataStore = PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = produceMigrations(applicationContext),
                    scope = scope
                ) {
                    // DataStore calls this producer itself to locate name.preferences_pb.
                    applicationContext.getPreferencesFile(name)
                }
            }
            // Non-null here because the branch above assigns it under the same lock.
            cachedDataStore!!
        }
    }
}
