/*
 * Extends KeyValueStore with typed values stored by key and read by class, either directly or as
 * observable streams, optionally with a default.
 */
package app.core

import io.reactivex.Observable

interface ObjectStore : KeyValueStore {
    fun <T> observeValue(`object`: Class<T>, key: String): Observable<T>

    fun <T> putValue(key: String, `object`: T): Boolean

    fun <T> getValue(`object`: Class<T>, key: String): T

    fun <T> observeValueOrDefault(`object`: Class<T>, key: String, _default: T): Observable<T>
}
