// Stands for androidx.compose.foundation.ScrollState.
package y

/** The renamed form of ScrollState: the same type. */
typealias E0_2 = androidx.compose.foundation.ScrollState
