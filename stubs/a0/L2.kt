// Stands for androidx.compose.material.SnackbarData.
package a0

/** The renamed form of SnackbarData (a message with an optional action label): the same type. */
typealias L2 = androidx.compose.material.SnackbarData
