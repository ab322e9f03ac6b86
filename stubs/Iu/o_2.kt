// Stands for kotlin.Pair.
package Iu

/** Kotlin's Pair under a renamed name, for the Kotlin files that use it. */
typealias o_2<A, B> = kotlin.Pair<A, B>

/** Pair.first under its renamed name (component1). */
fun <A, B> kotlin.Pair<A, B>.e(): A = first

/** Pair.second under its renamed name (component2). */
fun <A, B> kotlin.Pair<A, B>.f(): B = second
