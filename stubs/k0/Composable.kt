// Stands for androidx.compose.runtime.Composable.
package k0

/** The Composable annotation under its renamed package: the same annotation. */
typealias Composable = androidx.compose.runtime.Composable
