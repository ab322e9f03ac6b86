// Stands for androidx.compose.material.SnackbarData.
package snackbar

import androidx.compose.material.SnackbarData

/** SnackbarData.actionLabel under its renamed name. */
val SnackbarData.label: String?
    get() = actionLabel
