package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import au.com.valrevan.R

/**
 * The full screen error under the name the screens call it by, in the two shapes they call it in;
 * both are drawn by the app's [FullScreenError].
 */
object ComposeFullScreenError {
    /** The error's [title] and [message] and one retry button that calls [onRetry]. */
    @Composable
    operator fun invoke(
        modifier: Modifier = Modifier,
        title: String,
        message: String? = null,
        buttonText: String = stringResource(R.string.try_again),
        onRetry: () -> Unit,
    ) {
        FullScreenError(
            modifier = modifier,
            errorTitle = title,
            errorMessage = message,
            actionButtonText = buttonText,
            onClickActionButton = onRetry,
        )
    }

    /**
     * The PayTo screens' shape: a [header] and [body], a close button that calls [onClose] and one
     * action button, [actionButtonText], that calls [onClickSecondActionButton].
     */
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
