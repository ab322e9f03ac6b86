package consent.details

import androidx.compose.runtime.Composable
import app.compose.StatusSnackBar
import app.compose.StatusLevel
import app.torrimex.ComposableScope

object ConsentDetailsScreenSingletons {

    /**
     * Because this val sits in an object, one lambda instance is built once and reused on every
     * access.
     */
    val composableLambda: @Composable (ComposableScope) -> Unit =
        { data -> data.ConsentDetailsScreenContent() }

    // Shows the snackbar's message as a success notice
    @Composable
    private fun ComposableScope.ConsentDetailsScreenContent() {
        StatusSnackBar(StatusLevel.SUCCESS, message)
    }
}
