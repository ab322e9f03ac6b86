package buttons

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.stickyButton

/**
 * The bar pinned to the bottom of a screen with a primary and a secondary button, each with its
 * own enabled and loading (spinner) state. [orientation] 0 stacks them, primary on top; any other
 * value puts them side by side, primary first.
 */
@Composable
fun StickyButtons(
    primaryText: String,
    secondaryText: String,
    modifier: Modifier = Modifier,
    primaryEnabled: Boolean = true,
    primaryLoading: Boolean = false,
    onPrimaryClick: () -> Unit = {},
    secondaryEnabled: Boolean = true,
    secondaryLoading: Boolean = false,
    onSecondaryClick: () -> Unit = {},
    orientation: Int = 0,
) {
    if (orientation == 0) {
        stickyButton(
            modifier = modifier,
            primaryLabel = primaryText,
            isPrimaryEnabled = primaryEnabled,
            isPrimaryShowSpinner = primaryLoading,
            primaryButtonOnClick = onPrimaryClick,
            secondaryLabel = secondaryText,
            isSecondaryEnabled = secondaryEnabled,
            isSecondaryShowSpinner = secondaryLoading,
            secondaryButtonOnClick = onSecondaryClick,
            isTextButtonVisible = false,
        )
    } else {
        Row(modifier = modifier.fillMaxWidth()) {
            stickyButton(
                modifier = Modifier.weight(1f),
                primaryLabel = primaryText,
                isPrimaryEnabled = primaryEnabled,
                isPrimaryShowSpinner = primaryLoading,
                primaryButtonOnClick = onPrimaryClick,
                isSecondaryVisible = false,
                isTextButtonVisible = false,
            )
            stickyButton(
                modifier = Modifier.weight(1f),
                isPrimaryVisible = false,
                secondaryLabel = secondaryText,
                isSecondaryEnabled = secondaryEnabled,
                isSecondaryShowSpinner = secondaryLoading,
                secondaryButtonOnClick = onSecondaryClick,
                isTextButtonVisible = false,
            )
        }
    }
}
