// Stands for androidx.compose.foundation.layout.BoxScope.
package E

/** BoxScope under its renamed name: the same type. */
typealias g_2 = androidx.compose.foundation.layout.BoxScope
