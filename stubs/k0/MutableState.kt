// Stands for androidx.compose.runtime.MutableState.
package k0

/** MutableState under its renamed package: the same type. */
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
