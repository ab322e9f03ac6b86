/*
 * Connects a snackbar host to a status snackbar. contentLambda passes the host state to
 * SnackbarHostComponent, which draws each snackbar through statusContent. Both are stored lambdas,
 * so every call site shares one instance.
 */
package app.offers.compose

import androidx.compose.runtime.Composable
import app.compose.StatusLevel
import app.compose.StatusSnackBar
import snackbar.SnackbarHostComponent
import snackbar.label
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostState

object OfferSuccessSingletons {

    val contentLambda: @Composable (SnackbarHostState) -> Unit = { hostState ->
        buildContent(hostState)
    }

    val statusContent: @Composable (SnackbarData) -> Unit = { data ->
        buildStatus(data)
    }

    @Composable
    private fun buildContent(hs: SnackbarHostState) {
        SnackbarHostComponent(
            hostState = hs,
            snackbar = statusContent
        )
    }

    @Composable
    private fun buildStatus(data: SnackbarData) {
        // Only the exact label "SUCCESS" gives a success status. Any other label, including a
        // lowercase "success", is shown as an error.
        val snackStatus = if (data.label == "SUCCESS") StatusLevel.SUCCESS else StatusLevel.ERROR
        StatusSnackBar(
            status = snackStatus,
            message = data.message
        )
    }

}
