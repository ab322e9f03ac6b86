package app.offers.compose

import a0.L3_2
import androidx.compose.runtime.Composable
import app.compose.StatusLevel
import app.compose.StatusSnackBar
import snackbar.ComposableScope
import snackbar.SnackbarHostComponent
import snackbar.label

object OfferSuccessSingletons {

    /**
     * Hosts snackbars for the given host state and draws each one with statusContent.
     */
    val contentLambda: @Composable (L3_2) -> Unit = { hostState ->
        buildContent(hostState)
    }

    val statusContent: @Composable (ComposableScope) -> Unit = { data ->
        buildStatus(data)
    }

    @Composable
    private fun buildContent(hs: L3_2) {
        SnackbarHostComponent(
            hostState = hs,
            snackbar = statusContent
        )
    }

    @Composable
    private fun buildStatus(data: ComposableScope) {
        // The match is exact and case-sensitive. Any label other than "SUCCESS", including
        // "success", is shown as an error.
        val snackStatus = if (data.label == "SUCCESS") StatusLevel.SUCCESS else StatusLevel.ERROR
        StatusSnackBar(
            status = snackStatus,
            message = data.message
        )
    }

}
