/*
 * Provides composable lambdas for the notification types screen. screenContent hosts snackbars
 * from the given SnackbarHostState and draws each one as an error-level AppSnackBar that shows the
 * snackbar's message.
 */
package settings.compose

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import app.compose.AppSnackBar
import app.compose.StatusLevel
internal object NotificationTypesScreenSingletons {

    val screenContent: @Composable (SnackbarHostState) -> Unit = {
        SnackbarHost(it, snackbar = errorContent)
    }

    private val errorContent: @Composable (SnackbarData) -> Unit = { data ->
        AppSnackBar(StatusLevel.ERROR, data.message)
    }
}
