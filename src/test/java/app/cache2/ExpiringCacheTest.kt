/*
 * Checks ExpiringCache. It keeps values in one Cache and, under the same key, each value's expiry
 * time in epoch milliseconds in a second Cache. put stores both, setting the expiry to now plus
 * the lifetime in seconds. get returns null once the expiry has passed, or when no expiry is
 * stored. remove clears the key from both stores. MapCache puts a HashMap behind Cache so the
 * tests can seed or read either store directly.
 */
package app.cache2

import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ExpiringCacheTest {

    /** A plain map behind the Cache interface, for the values and for their expiry times. */
    private class MapCache : Cache {
        val entries = HashMap<String, Any>()

        override fun <T> observe(clazz: Class<T>, key: String): Observable<T> = Observable.empty()
        override fun put(key: String, value: Any) {
            entries[key] = value
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T> get(clazz: Class<T>, key: String): T? = entries[key] as T?
        override fun <T> observeOrDefault(clazz: Class<T>, key: String, defaultValue: T): Observable<T> =
            Observable.just(defaultValue!!)
        override fun keys(filter: String): Set<String> = entries.keys.filter { it.contains(filter) }.toSet()
        override fun remove(key: String) {
            entries.remove(key)
        }

        override fun reset() = entries.clear()
    }

    private val values = MapCache()
    private val times = MapCache()

    @Test
    fun putValueIsReadBackBeforeItExpires() {
        val cache = ExpiringCache(values, times, 60)

        cache.put("accounts", "list")

        assertEquals("list", cache.get(String::class.java, "accounts"))
        val expiry = times.entries["accounts"] as Long
        // 60 seconds is 60,000 ms. Comparing against 59,000 leaves a second of slack for the time
        // the put itself took.
        assertTrue(expiry > System.currentTimeMillis() + 59_000L)
    }

    @Test
    fun valueWhoseExpiryHasPassedIsNotReturned() {
        val cache = ExpiringCache(values, times, 60)
        values.put("accounts", "list")
        // Seeded one millisecond in the past, straight into the stores, so no put can write a
        // fresh expiry.
        times.put("accounts", System.currentTimeMillis() - 1)

        assertNull(cache.get(String::class.java, "accounts"))
    }

    @Test
    fun valueWithoutStoredExpiryCountsAsExpired() {
        val cache = ExpiringCache(values, times, 60)
        // Only the value is seeded, so the times store has no entry for the key.
        values.put("accounts", "list")

        assertNull(cache.get(String::class.java, "accounts"))
    }

    @Test
    fun removeDropsValueAndExpiryTogether() {
        val cache = ExpiringCache(values, times, 60)
        cache.put("accounts", "list")

        cache.remove("accounts")

        assertTrue(values.entries.isEmpty())
        assertTrue(times.entries.isEmpty())
    }
}
