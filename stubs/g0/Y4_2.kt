// Stands for androidx.compose.material3.SnackbarHostState.
package g0

/** The renamed form of material3's SnackbarHostState: the same type. */
typealias Y4_2 = androidx.compose.material3.SnackbarHostState
