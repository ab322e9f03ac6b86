package app.ui.state2

import androidx.compose.runtime.Composable
import app.compose.MacSnackBar
import app.compose.StatusLevel
import app.snackbar.ComposableScope

/**
 * One shared snackbar lambda, created once with the object and reused by every caller.
 */
object GenericStopSharingScreenComposables {
    // Snackbar content shown as an error message
    val stopSharingLambda: @Composable (data: ComposableScope) -> Unit = { data ->
        val errorMessage = data.message
        MacSnackBar(macSnackBarType = StatusLevel.ERROR, message = errorMessage)
    }
}
