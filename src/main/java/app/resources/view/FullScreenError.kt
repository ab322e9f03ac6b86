package app.resources.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import mqui.compose.ButtonVariant

/**
 * A full-screen error: an illustration, a header and an optional sub-header, the caller's body
 * below them, and a primary and an optional secondary button pinned at the bottom. The top bar
 * shows the navigation icon when [onBackClick] is given and a close action when [onTrailingClick]
 * is given. It is the app's full-screen error ([app.compose.FullScreenError]) under the argument
 * names these screens use.
 */
@Composable
fun FullScreenError(
    @DrawableRes imageRes: Int,
    @DrawableRes navigationIconRes: Int,
    navigationIconTestTag: String,
    topBarBackgroundColor: Color,
    headerText: String,
    subHeaderText: String?,
    primaryButtonText: String,
    topBarTitle: String? = null,
    onBackClick: (() -> Unit)? = null,
    onTrailingClick: (() -> Unit)? = null,
    onPrimaryButtonClick: () -> Unit,
    secondaryButtonText: String? = null,
    onSecondaryButtonClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    bodyComposable: @Composable ColumnScope.() -> Unit = {},
) {
    app.compose.FullScreenError(
        modifier = modifier.testTag(navigationIconTestTag),
        navigationTitle = topBarTitle,
        iconResId = imageRes,
        navigationIconResId = navigationIconRes,
        iconContentDescription = navigationIconTestTag,
        topBarBackgroundColor = { topBarBackgroundColor },
        errorTitle = headerText,
        errorMessage = subHeaderText,
        actionButtonText = primaryButtonText,
        topBarActionText = if (onTrailingClick != null) stringResource(au.com.valrevan.R.string.close) else null,
        onClickNavigation = onBackClick,
        onClickTopBarAction = onTrailingClick,
        onClickActionButton = onPrimaryButtonClick,
        buttonVariant = ButtonVariant.SECONDARY,
        secondaryButtonText = secondaryButtonText,
        onClickSecondaryAction = onSecondaryButtonClick,
        content = bodyComposable,
    )
}
