// Stands for kotlin.collections.SetsKt.
package Ju

/**
 * Kotlin's set functions (the SetsKt facade) under a renamed name, called as `Y_2.name(...)`;
 * each member hands on to the real function.
 */
object Y_2 {

    /** emptySet. */
    fun <T> d(): Set<T> = emptySet()

    /** plus: the set with [element] added. */
    fun <T> j(set: Set<T>, element: T): Set<T> = set + element
}
