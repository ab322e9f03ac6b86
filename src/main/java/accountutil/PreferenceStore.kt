/*
 * Keeps typed preference values in one in-memory map and turns each write or removal into a key
 * pushed through the subject. The observe methods filter that stream by key and re-read the map.
 * Reads go straight to the map, so getters see a value as soon as the put returns, before
 * observers run.
 */
package accountutil

import app.core.TypedPreferences
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * In-memory [TypedPreferences] implementation backed by a map.
 *
 * Every put pushes the changed key through [repoChangeListener], which drives the
 * observe methods.
 */
class PreferenceStore(
        private val repoChangeListener: BehaviorSubject<String> = BehaviorSubject.create()
) : TypedPreferences {

    /**
     * Holds every value type under one key space. A getter whose cast does not match the stored
     * type throws ClassCastException.
     */
    private val cache = HashMap<String, Any>()

    /**
     * Clears the map without pushing any key, so observers receive nothing.
     */
    override fun reset() {
        cache.clear()
    }

    override fun count(): Int = cache.size

    override fun getString(key: String, defaultValue: String): String {
        return getStringOrNull(key) ?: defaultValue
    }

    override fun getStringOrNull(key: String): String? {
        return cache[key] as String?
    }

    override fun getStringSet2(key: String): Set<String>? {
        return cache[key] as Set<String>?
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return cache[key] as Int? ?: defaultValue
    }

    /** Every put pushes the changed key through [repoChangeListener]. */
    override fun putString(key: String, value: String): Boolean {
        // True only when the key already held a value: a first put returns false, a second returns
        // true.
        val result = cache.put(key, value) != null
        repoChangeListener.onNext(key)
        return result
    }

    override fun hasStringIn(key: String, set: Set<String>): Boolean {
        val result = cache.put(key, set) != null
        repoChangeListener.onNext(key)
        return result
    }

    override fun putLong(key: String, value: Long): Boolean {
        val result = cache.put(key, value) != null
        repoChangeListener.onNext(key)
        return result
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return cache[key] as Long? ?: defaultValue
    }

    override fun putInt(key: String, value: Int): Boolean {
        val result = cache.put(key, value) != null
        repoChangeListener.onNext(key)
        return result
    }

    /**
     * Pushes the removed key like the put methods, so observers re-read it.
     */
    override fun remove(key: String) {
        cache.remove(key)
        repoChangeListener.onNext(key)
    }

    /**
     * Observable.just(key) makes each subscriber read the current value once on subscribe. If the
     * subject last pushed this same key, it replays it too, giving two reads. A missing value
     * emits nothing rather than null.
     */
    override fun observeString(key: String): Observable<String> =
        repoChangeListener
            .mergeWith(Observable.just(key))
            .filter { it == key }
            .flatMap {
                getStringOrNull(it)?.let {
                    Observable.just(it)
                } ?: Observable.empty<String>()
            }

    /**
     * Unlike observeString, a missing key emits the default value.
     */
    override fun observeStringOrDefault(key: String, defaultValue: String): Observable<String> =
            repoChangeListener
                    .mergeWith(Observable.just(key))
                    .filter { it == key }
                    .map { getString(key, defaultValue) }

    override fun putBoolean(key: String, value: Boolean): Boolean {
        val result = cache.put(key, value) != null
        repoChangeListener.onNext(key)
        return result
    }

    override fun getBoolean(key: String, defaultValue: Boolean) = cache[key] as Boolean? ?: defaultValue

    override fun observeBoolean(key: String, defaultValue: Boolean): Observable<Boolean> =
            repoChangeListener
                    .mergeWith(Observable.just(key))
                    .filter { it == key }
                    .map { getBoolean(key, defaultValue) }

    /**
     * Keys come in HashMap iteration order, which is unspecified.
     */
    override fun getKeysWithPrefix(keyPrefix: String): List<String> =
        cache.filter { it.key.startsWith(keyPrefix) }
            .map { it.key }

}
