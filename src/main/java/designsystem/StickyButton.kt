package designsystem

import androidx.compose.runtime.Composable
import mqui.compose.ColorScheme
import mqui.compose.PrimaryButtonHierarchy
import mqui.compose.stickyButton
import app.analytics5.meltaTecModifier

/**
 * The bar pinned to the bottom of a screen with one button: [text] in the brand or monochrome
 * [colorScheme]. A null [onClick] leaves the button doing nothing when pressed.
 */
@Composable
fun StickyButton(
    text: String,
    onClick: (() -> Unit)?,
    colorScheme: ColorScheme = ColorScheme.PRIMARY,
) {
    stickyButton(
        primaryLabel = text,
        primaryButtonHierarchy = when (colorScheme) {
            ColorScheme.PRIMARY -> PrimaryButtonHierarchy.PRIMARY
            ColorScheme.MONO -> PrimaryButtonHierarchy.MONO
        },
        primaryButtonOnClick = { onClick?.invoke() },
        isSecondaryVisible = false,
        isTextButtonVisible = false,
    )
}

/**
 * The bar pinned to the bottom of a screen with one primary button labelled [label], which takes
 * taps only while [isEnabled]; while [isLoading] the button shows its spinner.
 */
@Composable
fun stickyButton(
    label: String,
    isEnabled: Boolean = true,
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

/**
 * The bar with two buttons: [text] in the brand colour calling [onClick], and under it
 * [secondaryText] calling [onSecondaryClick]. The bar is tagged [tagName] for the behaviour
 * monitor.
 */
@Composable
fun StickyButton(
    text: String,
    secondaryText: String,
    onClick: () -> Unit,
    tagName: app.analytics5.BcCustomAttribute,
    onSecondaryClick: () -> Unit,
) {
    stickyButton(
        modifier = androidx.compose.ui.Modifier.meltaTecModifier(tagName),
        primaryLabel = text,
        primaryButtonOnClick = onClick,
        secondaryLabel = secondaryText,
        secondaryButtonOnClick = onSecondaryClick,
        isTextButtonVisible = false,
    )
}
