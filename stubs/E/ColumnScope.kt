// Stands for androidx.compose.foundation.layout.ColumnScope.
package E

/** ColumnScope under its renamed package: the same type. */
typealias ColumnScope = androidx.compose.foundation.layout.ColumnScope
