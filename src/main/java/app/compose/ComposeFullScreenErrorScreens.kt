package app.compose

import androidx.compose.runtime.Composable

/**
 * Full-screen errors in the shape the PayTo screens call them: a [header] and [body], a close button
 * that calls [onClose] and one action button, [actionButtonText], that calls
 * [onClickSecondActionButton]. Drawn by [FullScreenError].
 */
object ComposeFullScreenError {

    @Composable
    fun showFullScreenError(
        header: String,
        body: String,
        actionButtonText: String,
        onClose: () -> Unit,
        onClickSecondActionButton: () -> Unit,
    ) {
        FullScreenError(
            errorTitle = header,
            errorMessage = body,
            actionButtonText = actionButtonText,
            onClickNavigation = onClose,
            onClickActionButton = onClickSecondActionButton,
        )
    }
}
