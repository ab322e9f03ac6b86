/*
 * Layers a local Cache over an optional ObjectStore. Writes, removals and resets go to both
 * layers. Reads try the local cache first and then the repository, and keys come from the local
 * cache only. With a null repository it acts as the local cache alone.
 */
package app.cache2

import app.util3.observableError
import app.core.ObjectStore
import io.reactivex.Observable

class RepositoryBackedCache(private val cache: Cache, private val repository: ObjectStore?) : SyncCache {

    override fun <T> observe(clazz: Class<T>, key: String): Observable<T> {
        return observableError("not needed for testing")
    }

    override fun put(key: String, value: Any) {
        cache.put(key, value)
        repository?.putValue(key, value)
    }

    override fun <T> get(clazz: Class<T>, key: String): T? {
        // A repository hit is not copied into the local cache, so later gets go to the repository
        // again.
        return getLocal(clazz, key) ?: repository?.getValue(clazz, key)
    }

    override fun <T> getLocal(clazz: Class<T>, key: String): T? {
        return cache.get(clazz, key)
    }

    override fun <T> observeOrDefault(clazz: Class<T>, key: String, defaultValue: T): Observable<T> {
        return observableError("not needed for testing")
    }

    override fun keys(filter: String): Set<String> {
        return cache.keys(filter)
    }

    override fun remove(key: String) {
        cache.remove(key)
        repository?.remove(key)
    }

    override fun reset() {
        cache.reset()
        repository?.reset()
    }
}
