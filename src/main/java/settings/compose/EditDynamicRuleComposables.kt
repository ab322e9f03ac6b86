/*
 * Supplies ready-made composable lambdas as stored object fields, so callers can pass the same
 * instances each time instead of new ones per recomposition.
 */
package settings.compose

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.compose.StatusLevel
import app.compose.StatusSnackBar
import strings.Strings
import theme.AppTheme

internal object EditDynamicRuleComposables {
    private val errorSnackbarLambda: @Composable (SnackbarData) -> Unit = { data ->
        StatusSnackBar(StatusLevel.ERROR, data.message)
    }

    /**
     * Snackbar host slot: every snackbar it displays is drawn as an error-level status snackbar
     * showing the data's message.
     */
    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = {
        SnackbarHost(hostState = it, snackbar = errorSnackbarLambda)
    }

    val placeholderTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(Strings.placeholderText),
            color = AppTheme.colors.text,
            style = placeholderTextStyle(),
        )
    }
}
