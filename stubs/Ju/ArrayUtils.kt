// Stands for kotlin.collections.SetsKt.
package Ju

/**
 * Kotlin's set functions (the SetsKt facade) under a second renamed name, called as
 * `ArrayUtils.emptySet()`; each member hands on to the real function.
 */
object ArrayUtils {

    /** emptySet. */
    fun <T> emptySet(): Set<T> = kotlin.collections.emptySet()
}
