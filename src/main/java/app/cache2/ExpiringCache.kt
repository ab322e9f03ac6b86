/*
 * Pairs a value cache with a second cache of expiry timestamps, so get hides entries older than
 * durationSeconds. put and remove write to and clear both caches together. observe,
 * observeOrDefault and keys read only the value cache and ignore expiry.
 */
package app.cache2

import io.reactivex.Observable

class ExpiringCache(private val cacheObject: Cache,
                    private val cacheTime: Cache,
                    private val durationSeconds: Int) : Cache {

    override fun <T> observe(clazz: Class<T>, key: String): Observable<T> {
        // Observed values are not subject to expiry
        return cacheObject.observe(clazz, key)
    }

    override fun put(key: String, value: Any) {
        cacheObject.put(key, value)
        cacheTime.put(key, expiryTime())
    }

    override fun <T> get(clazz: Class<T>, key: String): T? {
        val cachedObject = cacheObject.get(clazz, key)
        if (cachedObject != null) {
            // A value with no stored expiry time counts as absent, and so does an expired one;
            // neither is removed here.
            val timeExpiry = cacheTime.get(Long::class.javaPrimitiveType!!, key)
            if (timeExpiry != null) {
                if (isUnexpired(timeExpiry, System.currentTimeMillis())) {
                    return cachedObject
                }
            }
        }
        return null
    }

    override fun <T> observeOrDefault(clazz: Class<T>, key: String, defaultValue: T): Observable<T> {
        return cacheObject.observeOrDefault(clazz, key, defaultValue)
    }

    override fun keys(filter: String): Set<String> {
        return cacheObject.keys(filter)
    }

    override fun remove(key: String) {
        cacheObject.remove(key)
        cacheTime.remove(key)
    }

    override fun reset() {
        cacheObject.reset()
        cacheTime.reset()
    }

    private fun expiryTime(): Long {
        // Example: with durationSeconds 60, a put at 1,000,000 ms stores 1,060,000. The 1000L
        // keeps the multiplication in Long.
        return System.currentTimeMillis() + durationSeconds * 1000L
    }

    private fun isUnexpired(timeExpiry: Long, now: Long): Boolean {
        // The comparison is strict, so a get at exactly 1,060,000 ms already returns null.
        return now < timeExpiry
    }

    companion object {
    }
}
