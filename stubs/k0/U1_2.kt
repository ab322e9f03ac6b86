// Stands for androidx.compose.runtime.State.
package k0

/** The renamed form of State: the same type. */
typealias U1_2<T> = androidx.compose.runtime.State<T>
