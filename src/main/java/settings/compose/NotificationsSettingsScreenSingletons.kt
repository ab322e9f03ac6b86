/*
 * Provides composable lambdas for the notifications settings screen. These are a snackbar host
 * that draws every snackbar as an error AppSnackBar, and a body that shows only a progress
 * indicator.
 */
package settings.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.AppSnackBar
import app.compose.StatusLevel
import androidx.compose.foundation.layout.h
import androidx.compose.ui.k
import theme.AppTheme

internal object NotificationsSettingsScreenSingletons {

    val screenContent: @Composable (SnackbarHostState) -> Unit = {
        SnackbarHost(it, snackbar = errorContent)
    }

    /**
     * errorContent is declared after screenContent, which reads it only when the lambda runs,
     * after this object is initialized.
     */
    private val errorContent: @Composable (SnackbarData) -> Unit = { data ->
        AppSnackBar(StatusLevel.ERROR, data.message)
    }

    /**
     * Padding is applied before background, so the screen background fills only the area inside
     * the scaffold padding.
     */
    val bodyContent: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .background(AppTheme.colors.screenBackground),
            verticalArrangement = Arrangement.h(),
            horizontalAlignment = Alignment.k(),
        ) {
            NotificationSettingsProgressIndicator()
        }
    }
}
