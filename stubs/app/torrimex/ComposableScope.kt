// Stands for androidx.compose.material.SnackbarData, under the renamed package app.torrimex.
package app.torrimex

/** Compose Material's SnackbarData under a renamed name, for the Kotlin files that use it. */
typealias ComposableScope = androidx.compose.material.SnackbarData
