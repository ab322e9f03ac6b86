// Stands for kotlin.NotImplementedError.
package Iu

/** Kotlin's NotImplementedError under a renamed name, for the Kotlin files that use it. */
typealias n_2 = kotlin.NotImplementedError
