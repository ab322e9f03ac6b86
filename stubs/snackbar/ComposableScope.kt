// Stands for androidx.compose.material.SnackbarData.
package snackbar

import androidx.compose.material.SnackbarData

/** Compose Material's SnackbarData under a renamed package: the same type. */
typealias ComposableScope = SnackbarData

/** SnackbarData.actionLabel under its renamed name. */
val SnackbarData.label: String?
    get() = actionLabel
