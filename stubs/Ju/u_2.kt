// Stands for kotlin.collections.CollectionsKt.
package Ju

/**
 * Kotlin's collection functions (the CollectionsKt facade) under a renamed name, called as
 * `u_2.name(...)`; each member hands on to the real function.
 */
object u_2 {

    /** emptyList. */
    fun <T> n(): List<T> = emptyList()

    /** toList: a list copy of the elements. */
    fun <T> j0(elements: Iterable<T>): List<T> = elements.toList()

    /** toList, under a second renamed name. */
    fun <T> j1(elements: Iterable<T>): List<T> = elements.toList()

    /** listOf. */
    fun <T> q(vararg elements: T): List<T> = listOf(*elements)

    /** listOf of one element. */
    fun <T> e(element: T): List<T> = listOf(element)

    /** singleOrNull. */
    fun <T> Y0(list: List<T>): T? = list.singleOrNull()
    /** A list of the given elements (listOf's vararg form as the list-building call the sources make). */
    fun <T> t(vararg elements: T): List<T> = listOf(*elements)

    /** sorted: a list of the elements in their natural order. */
    fun <T : Comparable<T>> a1(elements: Iterable<T>): List<T> = elements.sorted()
}
