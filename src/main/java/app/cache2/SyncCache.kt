/*
 * Cache that offers a getLocal read alongside get.
 */
package app.cache2

interface SyncCache : Cache {
    fun <T> getLocal(clazz: Class<T>, key: String): T?
}
