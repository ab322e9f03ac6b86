// Stands for androidx.compose.material.DismissValue.
package a0

/** The renamed form of DismissValue: the same type. */
@Suppress("DEPRECATION")
typealias P0_2 = androidx.compose.material.DismissValue
