// Stands for kotlin.comparisons.ComparisonsKt.
package Mu

/**
 * Kotlin's comparison functions (the ComparisonsKt facade) under a renamed name, called as
 * `a_2.name(...)`; each member hands on to the real function.
 */
object a_2 {

    /** compareValues: null sorts first. */
    fun <T : Comparable<*>> e(a: T?, b: T?): Int = compareValues(a, b)
}
