/*
 * Key-value store contract with typed reads and observation by key, untyped writes, key lookup by
 * a filter string, single removal and full reset.
 */
package app.cache2

import io.reactivex.Observable

interface Cache {
    fun <T> observe(clazz: Class<T>, key: String): Observable<T>

    fun put(key: String, value: Any)

    fun <T> get(clazz: Class<T>, key: String): T?

    fun <T> observeOrDefault(clazz: Class<T>, key: String, defaultValue: T): Observable<T>

    fun keys(filter: String): Set<String>

    fun remove(key: String)

    fun reset()
}
