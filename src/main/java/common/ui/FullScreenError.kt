package common.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The app's full-screen error ([app.compose.FullScreenError]) with [title], [message] and one
 * button labelled [primaryButtonText] that calls [onClickPrimary].
 */
@Composable
fun FullScreenError(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    onClickPrimary: () -> Unit,
    primaryButtonText: String,
) {
    app.compose.FullScreenError(
        modifier = modifier,
        errorTitle = title,
        errorMessage = message,
        actionButtonText = primaryButtonText,
        onClickActionButton = onClickPrimary,
    )
}
