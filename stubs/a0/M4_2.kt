// Stands for androidx.compose.material.TabPosition.
package a0

/** The renamed form of TabPosition: the same type. */
typealias M4_2 = androidx.compose.material.TabPosition
