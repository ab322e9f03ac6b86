/*
 * Wraps a failure raised while reading from the cache, keeping the cause.
 */
package app.cache2

internal class CacheLoadException(message: String?, e: Throwable) : Exception(message, e)
