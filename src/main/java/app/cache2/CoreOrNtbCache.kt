/*
 * Forwards writes, reads, key lookups and removals to ntbCache by default, or to coreCache after
 * enterFallback until exitFallback switches back. Each forwarded call holds lock for its whole
 * run, so a switch cannot change the target partway through an operation. The nested synchronized
 * in activeCache works because JVM monitors are reentrant. Both observe methods throw
 * ApiException2 instead of forwarding.
 */
package app.cache2

import app.core.ApiException2
import io.reactivex.Observable

class CoreOrNtbCache(private val coreCache: Cache, private val ntbCache: Cache) : SwitchableCache {

    private val lock: Any = Any()

    private var useCore: Boolean = false

    private fun activeCache(): Cache {
        return synchronized(lock) {
            if (useCore) coreCache else ntbCache
        }
    }

    override fun <T> observe(clazz: Class<T>, key: String): Observable<T>
    {
        throw ApiException2("Not supported for NtbCacheDelegate")
    }

    override fun put(key: String, value: Any)
    {
        synchronized(lock) { activeCache().put(key, value) }
    }

    override fun <T> get(clazz: Class<T>, key: String): T?
    {
        return synchronized(lock) { activeCache().get(clazz, key) }
    }

    override fun <T> observeOrDefault(clazz: Class<T>, key: String, defaultValue: T): Observable<T>
    {
        throw ApiException2("Not supported for NtbCacheDelegate")
    }

    override fun enterFallback() {
        synchronized(lock) {
            // ntbCache is cleared only on the actual switch, so a repeated enterFallback changes
            // nothing.
            if (!useCore) {
                ntbCache.reset()
                useCore = true
            }
        }
    }

    override fun exitFallback() {
        synchronized(lock) {
            // coreCache is kept as it is, and ntbCache was emptied on entry, so data written
            // during fallback now sits only in coreCache. Example: put "a", enterFallback, put
            // "b", exitFallback, and a get finds neither key.
            if (useCore) useCore = false
        }
    }

    override fun keys(filter: String): Set<String>  = synchronized(lock) { activeCache().keys(filter) }

    override fun remove(key: String) {
        synchronized(lock) { activeCache().remove(key) }
    }

    override fun reset() {
       // Only the NTB cache is cleared; the active cache selection is left unchanged
       synchronized(lock) { ntbCache.reset() }
    }
}
