/*
 * Holds fixed composable lambdas for a scaffold. The snackbar host lambda shows every snackbar as
 * an ERROR-level AppSnackBar. The content lambda applies the scaffold's padding and background
 * color around a progress indicator.
 */
package settings.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.AppSnackBar
import app.compose.StatusLevel
import theme.AppTheme

internal object ComposableSingletons {
    /**
     * Only data.message is forwarded, so anything else on the snackbar data is not shown.
     */
    private val snackbarLambda: @Composable (SnackbarData) -> Unit = { data ->
        AppSnackBar(
            StatusLevel.ERROR,
            data.message,
        )
    }

    val scaffoldContentLambda: @Composable (SnackbarHostState) -> Unit = {
        SnackbarHost(
            hostState = it,
            snackbar = snackbarLambda,
        )
    }

    val paddingValuesLambda: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .background(AppTheme.colors.background),
        ) {
            NotificationSettingsProgressIndicator()
        }
    }
}
