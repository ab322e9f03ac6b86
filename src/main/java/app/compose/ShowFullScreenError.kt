package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * A full-screen error: [title] in the top bar with a close button that calls [backClicked], the
 * [errorImageId] picture, [descriptionTitle] over the [descriptionId] text, and a [buttonTitle]
 * button that calls [onRefresh]. Drawn by [FullScreenError].
 */
@Composable
fun showFullScreenError(
    modifier: Modifier = Modifier,
    errorImageId: Int,
    descriptionId: Int,
    buttonTitle: String,
    descriptionTitle: String,
    title: String,
    backClicked: () -> Unit,
    onRefresh: () -> Unit,
) {
    FullScreenError(
        modifier = modifier,
        navigationTitle = title,
        iconResId = errorImageId,
        errorTitle = descriptionTitle,
        errorMessage = stringResource(descriptionId),
        actionButtonText = buttonTitle,
        onClickNavigation = backClicked,
        onClickActionButton = onRefresh,
    )
}
