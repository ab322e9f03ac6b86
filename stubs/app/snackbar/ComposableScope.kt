// Stands for androidx.compose.material.SnackbarData.
package app.snackbar

/** Compose Material's SnackbarData under a renamed name, for the Kotlin files that use it. */
typealias ComposableScope = androidx.compose.material.SnackbarData
