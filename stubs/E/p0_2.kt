// Stands for androidx.compose.foundation.layout.PaddingValues.
package E

/** PaddingValues under its renamed name: the same type. */
typealias p0_2 = androidx.compose.foundation.layout.PaddingValues
