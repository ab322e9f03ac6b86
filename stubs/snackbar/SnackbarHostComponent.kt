// Stands for androidx.compose.material.SnackbarHost.
package snackbar

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

/** SnackbarHost under a renamed name: shows the host state's current snackbar with [snackbar]. */
@Composable
fun SnackbarHostComponent(
    hostState: SnackbarHostState,
    snackbar: @Composable (SnackbarData) -> Unit,
) {
    SnackbarHost(hostState = hostState, snackbar = snackbar)
}
