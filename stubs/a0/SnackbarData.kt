// Stands for androidx.compose.material.SnackbarData.
package a0

/** SnackbarData under its renamed package: the same type. */
typealias SnackbarData = androidx.compose.material.SnackbarData
