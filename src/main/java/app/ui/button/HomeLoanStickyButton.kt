package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.stickyButton

/**
 * The home loan screens' bottom bar: a primary button labelled [label] and, while
 * [showSecondaryButton] holds, a secondary one labelled [secondaryButtonLabel].
 */
@Composable
fun HomeLoanStickyButton(
    label: String,
    onClickPrimaryButton: () -> Unit,
    modifier: Modifier = Modifier,
    showSecondaryButton: Boolean = false,
    secondaryButtonLabel: String? = null,
    secondaryButtonClick: () -> Unit = {},
) {
    stickyButton(
        modifier = modifier,
        primaryLabel = label,
        primaryButtonOnClick = onClickPrimaryButton,
        secondaryLabel = secondaryButtonLabel,
        isSecondaryVisible = showSecondaryButton,
        secondaryButtonOnClick = secondaryButtonClick,
    )
}
