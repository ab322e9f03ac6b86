package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.PrimaryButtonHierarchy
import mqui.compose.StickyButtonVariant
import mqui.compose.stickyButton

/**
 * The bar pinned to the bottom of a screen with one button labelled [text]: brand coloured when
 * [isPrimary], monochrome otherwise, tagged [testTag] (the bar's own primary tag when null), and
 * taking clicks only while [enabled].
 */
@Composable
fun StickyBottomButton(
    modifier: Modifier = Modifier,
    text: String?,
    isPrimary: Boolean = true,
    onClick: () -> Unit,
    testTag: String? = null,
    enabled: Boolean = true,
) {
    stickyButton(
        modifier = modifier,
        primaryLabel = text,
        primaryButtonHierarchy = if (isPrimary) PrimaryButtonHierarchy.PRIMARY else PrimaryButtonHierarchy.MONO,
        isPrimaryEnabled = enabled,
        primaryButtonOnClick = onClick,
        primaryTestTag = testTag ?: StickyButtonVariant.PRIMARY.testTag,
        isSecondaryVisible = false,
        isTextButtonVisible = false,
    )
}
