package ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The bar of buttons pinned to the bottom of a screen, in the call shapes the files of this
 * package's importers use. Each hands on to [mqui.compose.stickyButton]; a button without a label
 * is not shown.
 */

/** A primary button titled [caption] and, when [tertiaryCaption] is given, a text button under it. */
@Composable
fun stickyButton(
    caption: String?,
    onClick: () -> Unit,
    tertiaryCaption: String? = null,
    onTertiaryClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    mqui.compose.stickyButton(
        modifier = modifier,
        primaryLabel = caption,
        primaryButtonOnClick = onClick,
        textButtonLabel = tertiaryCaption,
        textButtonOnClick = onTertiaryClick,
    )
}

/** A primary button labelled [text] and, while [showSecondaryButton] holds, a secondary one. */
@Composable
fun stickyButton(
    text: String?,
    onClick: () -> Unit,
    secondaryText: String? = null,
    showSecondaryButton: Boolean = true,
    secondaryOnClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    mqui.compose.stickyButton(
        modifier = modifier,
        primaryLabel = text,
        primaryButtonOnClick = onClick,
        secondaryLabel = secondaryText,
        isSecondaryVisible = showSecondaryButton,
        secondaryButtonOnClick = secondaryOnClick,
    )
}

/** A primary button (enabled while [enabled] holds) and an optional secondary button. */
@Composable
fun stickyButton(
    enabled: Boolean,
    primaryButtonLabel: String?,
    onClick: () -> Unit,
    secondaryButtonLabel: String? = null,
    secondaryButtonOnClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    mqui.compose.stickyButton(
        modifier = modifier,
        primaryLabel = primaryButtonLabel,
        isPrimaryEnabled = enabled,
        primaryButtonOnClick = onClick,
        secondaryLabel = secondaryButtonLabel,
        secondaryButtonOnClick = secondaryButtonOnClick,
    )
}
