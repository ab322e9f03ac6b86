package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import au.com.valrevan.R

/**
 * The full screen error under the name the screens call it by: the app's [FullScreenError] with
 * the error's [title] and [message] and one retry button that calls [onRetry].
 */
object ComposeFullScreenError {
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
}
