/*
 * Exposes a composable lambda that renders DDPollingProgressScreen inside Scaffold.Content; each
 * read of the getter builds a new lambda that delegates through two private composables.
 */
package app.directdebit.addpayee

import androidx.compose.runtime.Composable
import app.directdebit.compose.DDPollingProgressScreen
import app.ui.theme.Scaffold

object DDPollingProgressComposables {
    val pollingProgressContent: @Composable () -> Unit
        get() = { pollingProgressPreviewContent() }

    @Composable
    private fun pollingProgressPreviewContent() {
        Scaffold.Content(content = { progressIndicatorContent() })
    }

    @Composable
    private fun progressIndicatorContent() {
        DDPollingProgressScreen()
    }
}
