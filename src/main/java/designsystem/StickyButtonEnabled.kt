package designsystem

import androidx.compose.runtime.Composable
import mqui.compose.stickyButton

/**
 * The bar pinned to the bottom of a screen with one primary button labelled [label], which takes
 * taps only while [isEnabled]; while [isLoading] it shows its spinner.
 */
@Composable
fun stickyButton(
    label: String,
    isEnabled: Boolean,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    stickyButton(
        primaryLabel = label,
        isPrimaryEnabled = isEnabled,
        isPrimaryShowSpinner = isLoading,
        primaryButtonOnClick = onClick,
        isSecondaryVisible = false,
    )
}
