// Stands for androidx.compose.ui.unit.Density.
package v1

/** The renamed form of Density: the same type. */
typealias d_2 = androidx.compose.ui.unit.Density
