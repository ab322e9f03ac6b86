package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The bar of buttons pinned to the bottom of a screen: a primary button labelled [primaryText]
 * and, while [showSecondary] holds, a secondary one labelled [secondaryText], each enabled as its
 * flag says and tagged for tests. It hands on to [mqui.compose.stickyButton].
 */
@Composable
fun StickyButtons(
    modifier: Modifier = Modifier,
    primaryText: String,
    primaryEnabled: Boolean = true,
    secondaryText: String? = null,
    secondaryEnabled: Boolean = true,
    showSecondary: Boolean = true,
    onClickPrimary: () -> Unit,
    primaryTestTag: String = mqui.compose.StickyButtonVariant.PRIMARY.testTag,
    onClickSecondary: () -> Unit = {},
    secondaryTestTag: String = mqui.compose.StickyButtonVariant.SECONDARY.testTag,
) {
    mqui.compose.stickyButton(
        modifier = modifier,
        primaryLabel = primaryText,
        isPrimaryEnabled = primaryEnabled,
        primaryButtonOnClick = onClickPrimary,
        primaryTestTag = primaryTestTag,
        secondaryLabel = secondaryText,
        isSecondaryVisible = showSecondary,
        isSecondaryEnabled = secondaryEnabled,
        secondaryButtonOnClick = onClickSecondary,
        secondaryTestTag = secondaryTestTag,
    )
}
