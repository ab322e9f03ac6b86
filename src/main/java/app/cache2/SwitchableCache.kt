/*
 * Cache that can be switched into and out of a fallback mode.
 */
package app.cache2

interface SwitchableCache : Cache {

    fun enterFallback()

    fun exitFallback()
}
