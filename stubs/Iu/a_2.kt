// Stands for kotlin.Deprecated.
package Iu

/** Kotlin's Deprecated annotation under a renamed name, for the Kotlin files that test for it. */
typealias a_2 = kotlin.Deprecated
