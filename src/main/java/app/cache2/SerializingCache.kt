/*
 * In-memory cache that keeps each value as its serialized string and deserializes it on every
 * read, guarding the map with the map's own monitor. put sends the written key on repoChanges.
 * observe and observeOrDefault filter that stream for their own key and re-read the value each
 * time it appears. remove and reset send nothing, so observers are not told about deletions.
 */
package app.cache2

import Gu.a_2
import serialization2.Serializer
import io.reactivex.Observable

class SerializingCache(private val serializer: Serializer, private val repoChanges: a_2<String>) : Cache {

    private val store = HashMap<String, String>()

    override fun <T> observe(clazz: Class<T>, key: String): Observable<T> {
        // A key with no stored string is skipped, so observe emits nothing before the first put of
        // that key.
        return watchKey(key)
                .flatMap { changedKey -> getRaw(changedKey)?.let { Observable.just(it) } ?: Observable.empty<String>() }
                .map { get(clazz, key)!! }
    }

    override fun put(key: String, value: Any) {
        synchronized(store)
        {
            store[key] = serializer.serialize(value)
            // The key is sent while the lock is still held, so notifications go out in the same
            // order as the writes.
            repoChanges.onNext(key)
        }
    }

    override fun <T> get(clazz: Class<T>, key: String): T? {
        synchronized(store)
        {
            return store[key]?.let { store ->
                serializer.deserialize(clazz, store)
            }
        }
    }

    override fun <T> observeOrDefault(clazz: Class<T>, key: String, defaultValue: T): Observable<T> {
        return watchKey(key)
                .map { get(clazz, key) ?: defaultValue }
    }

    /**
     * The extra o_2.just(key) lets observers read the current value before any put of that key.
     */
    private fun watchKey(key: String): Observable<String> {
        return Observable
                .merge(repoChanges, Observable.just(key))
                .filter { key == it }
    }

    /**
     * Returns all keys which start with the filter string, ignoring case
     *
     */
    override fun keys(filter: String): Set<String> {
        // Example: the filter "user" matches "User:1" and "user2" but not "x-user".
        return synchronized(store) { store.keys.filterTo(HashSet()) { it.startsWith(filter, true) } }
    }

    fun getRaw(key: String): String? {
        return synchronized(store) { if (store.containsKey(key)) store[key] as String else null }
    }

    override fun remove(key: String) {
        synchronized(store)
        {
            store.remove(key)
        }
    }

    override fun reset() {
        synchronized(store)
        {
            store.clear()
        }
    }
}
