package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.StickyButtonVariant
import mqui.compose.stickyButton

/**
 * The bottom bar of a primary and a secondary button where each button can be disabled or show a
 * spinner while its action runs, and carries its own test tag.
 */
@Composable
fun StickyButtons(
    modifier: Modifier = Modifier,
    primaryButtonText: String? = null,
    isPrimaryButtonEnabled: Boolean = true,
    isPrimaryButtonLoading: Boolean = false,
    secondaryButtonText: String? = null,
    isSecondaryButtonEnabled: Boolean = true,
    isSecondaryButtonLoading: Boolean = false,
    onPrimaryButtonClick: () -> Unit = {},
    primaryButtonTestTag: String = StickyButtonVariant.PRIMARY.testTag,
    onSecondaryButtonClick: () -> Unit = {},
    secondaryButtonTestTag: String = StickyButtonVariant.SECONDARY.testTag,
) {
    stickyButton(
        modifier = modifier,
        primaryLabel = primaryButtonText,
        isPrimaryEnabled = isPrimaryButtonEnabled,
        isPrimaryShowSpinner = isPrimaryButtonLoading,
        primaryButtonOnClick = onPrimaryButtonClick,
        primaryTestTag = primaryButtonTestTag,
        secondaryLabel = secondaryButtonText,
        isSecondaryEnabled = isSecondaryButtonEnabled,
        isSecondaryShowSpinner = isSecondaryButtonLoading,
        secondaryButtonOnClick = onSecondaryButtonClick,
        secondaryTestTag = secondaryButtonTestTag,
        isTextButtonVisible = false,
    )
}
