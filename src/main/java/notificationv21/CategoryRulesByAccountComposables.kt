/*
 * Provides shared composable lambdas: a snackbar host whose every shown message renders as an
 * error-level banner, and a divider that can be added as a lazy list item.
 */
package notificationv21

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import app.compose.AppSnackBar
import app.compose.StatusLevel
import designsystem.compose.AppDivider

internal object CategoryRulesByAccountComposables {
    /**
     * Only the message text reaches the banner; any action label or duration carried by the data
     * is not passed on.
     */
    private val errorBannerContent: @Composable (SnackbarData) -> Unit = { data ->
        AppSnackBar(
            statusLevel = StatusLevel.ERROR,
            message = data.message,
        )
    }

    /**
     * Nothing is shown until a message is posted to the given host state, which the caller creates
     * and keeps.
     */
    val ruleItemContent: @Composable (SnackbarHostState) -> Unit = { snackbarHostState ->
        SnackbarHost(
            hostState = snackbarHostState,
            snackbar = errorBannerContent,
        )
    }

    val learnMoreItemContent: @Composable LazyItemScope.() -> Unit = {
        AppDivider()
    }
}
