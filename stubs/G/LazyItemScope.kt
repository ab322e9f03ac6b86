// Stands for androidx.compose.foundation.lazy.LazyItemScope.
package G

/** LazyItemScope under its renamed package: the same type. */
typealias LazyItemScope = androidx.compose.foundation.lazy.LazyItemScope
