// Stands for kotlin.Unit.
package Iu

/** Kotlin's Unit under a renamed name, for the Kotlin files that use it. */
typealias F_2 = kotlin.Unit
