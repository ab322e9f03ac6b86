/*
 * Supplies one shared composable lambda that renders snackbar data as a success-level
 * StatusSnackBar through a private extension, so callers can reuse the same instance.
 */
package consent.details

import androidx.compose.runtime.Composable
import app.compose.StatusSnackBar
import app.compose.StatusLevel
import androidx.compose.material.SnackbarData

object ConsentDetailsScreenSingletons {

    val composableLambda: @Composable (SnackbarData) -> Unit =
        { data -> data.ConsentDetailsScreenContent() }

    // Shows the snackbar's message as a success notice
    @Composable
    private fun SnackbarData.ConsentDetailsScreenContent() {
        StatusSnackBar(StatusLevel.SUCCESS, message)
    }
}
