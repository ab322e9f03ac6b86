// Stands for androidx.compose.foundation.lazy.LazyItemScope.
package G

/** The renamed form of LazyItemScope: the same type (as is G.LazyItemScope). */
typealias e_2 = androidx.compose.foundation.lazy.LazyItemScope
