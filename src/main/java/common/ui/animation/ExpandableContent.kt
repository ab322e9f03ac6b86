package common.ui.animation

import androidx.compose.runtime.Composable
import app.ui.animation.DefaultAnimatedVisibility

/**
 * [content] that fades and expands in while [visible] and collapses away otherwise: the app's
 * default animated visibility.
 */
@Composable
fun ExpandableContent(
    visible: Boolean,
    content: @Composable () -> Unit,
) {
    DefaultAnimatedVisibility(visible = visible, content = content)
}
