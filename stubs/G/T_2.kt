// Stands for androidx.compose.foundation.lazy.LazyListState.
package G

/** The renamed form of LazyListState: the same type. */
typealias T_2 = androidx.compose.foundation.lazy.LazyListState
