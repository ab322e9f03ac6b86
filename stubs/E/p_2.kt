// Stands for androidx.compose.foundation.layout.ColumnScope.
package E

/** ColumnScope under its renamed name: the same type. */
typealias p_2 = androidx.compose.foundation.layout.ColumnScope
