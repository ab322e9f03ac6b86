/*
 * Supplies a composable snackbar renderer that shows the incoming snackbar message at error level.
 */
package app.ui.state2

import androidx.compose.runtime.Composable
import app.compose.MacSnackBar
import app.compose.StatusLevel
import androidx.compose.material.SnackbarData

object GenericStopSharingScreenComposables {
    // Snackbar content shown as an error message
    val stopSharingLambda: @Composable (data: SnackbarData) -> Unit = { data ->
        val errorMessage = data.message
        MacSnackBar(macSnackBarType = StatusLevel.ERROR, message = errorMessage)
    }
}
