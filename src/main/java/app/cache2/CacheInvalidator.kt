/*
 * Contract for registering dependencies by id and invalidating them, returning a count.
 */
package app.cache2

interface CacheInvalidator {
    fun invalidate(request: String): Int
    fun register(cacheDependency: CacheDependency)
}
