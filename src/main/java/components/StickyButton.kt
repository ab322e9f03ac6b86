package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The bar of buttons pinned to the bottom of a screen under the name this package's importers
 * use: a primary button labelled [text] (enabled while [isEnabled] holds, busy while [hasLoader]
 * holds) and, when [secondaryText] is given, a secondary button under it. It hands on to
 * [mqui.compose.stickyButton].
 */
@Composable
fun stickyButton(
    text: String?,
    onClick: () -> Unit,
    secondaryText: String? = null,
    secondaryOnClick: () -> Unit = {},
    isEnabled: Boolean = true,
    hasLoader: Boolean = false,
    modifier: Modifier = Modifier,
) {
    mqui.compose.stickyButton(
        modifier = modifier,
        primaryLabel = text,
        isPrimaryEnabled = isEnabled,
        isPrimaryShowSpinner = hasLoader,
        primaryButtonOnClick = onClick,
        secondaryLabel = secondaryText,
        secondaryButtonOnClick = secondaryOnClick,
    )
}
