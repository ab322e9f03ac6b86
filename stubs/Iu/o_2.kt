// Stands for kotlin.Pair.
package Iu

/** Kotlin's Pair under a renamed name, for the Kotlin files that use it. */
typealias o_2<A, B> = kotlin.Pair<A, B>
