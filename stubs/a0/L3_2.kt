// Stands for androidx.compose.material.SnackbarHostState.
package a0

/** The renamed form of SnackbarHostState: the same type. */
typealias L3_2 = androidx.compose.material.SnackbarHostState
