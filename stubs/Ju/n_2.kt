// Stands for kotlin.collections.ArraysKt.
package Ju

/**
 * Kotlin's array functions (the ArraysKt facade) under a renamed name, called as `n_2.name(...)`;
 * each member hands on to the real function.
 */
object n_2 {

    /** toList: a list of the array's elements, in order. */
    fun <T> e1(array: Array<out T>): List<T> = array.toList()
}
