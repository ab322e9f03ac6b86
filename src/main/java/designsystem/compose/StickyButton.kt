package designsystem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The bar pinned to the bottom of a screen under the name these screens import: one primary
 * button labelled [text] that calls [onClick]; with isFullWidth false the button wraps its label.
 * It hands on to [mqui.compose.stickyButton].
 */
@Composable
fun stickyButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isFullWidth: Boolean = true,
) {
    mqui.compose.stickyButton(text = text, onClick = onClick, modifier = modifier, isFullWidth = isFullWidth)
}
