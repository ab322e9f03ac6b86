package app.core

import fu.o_2

/**
 * The Class argument names the type a value is read back as.
 */
interface ObjectStore : KeyValueStore {
    fun <T> observeValue(`object`: Class<T>, key: String): o_2<T>

    fun <T> putValue(key: String, `object`: T): Boolean

    fun <T> getValue(`object`: Class<T>, key: String): T

    fun <T> observeValueOrDefault(`object`: Class<T>, key: String, _default: T): o_2<T>
}
