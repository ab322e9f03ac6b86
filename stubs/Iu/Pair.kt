// Stands for kotlin.Pair.
package Iu

/** Kotlin's Pair under a renamed package, for the Kotlin files that use it. */
typealias Pair<A, B> = kotlin.Pair<A, B>
