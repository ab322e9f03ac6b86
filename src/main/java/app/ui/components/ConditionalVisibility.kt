package app.ui.components

import androidx.compose.runtime.Composable

/** Draws [content] only while [visible]. */
@Composable
fun ConditionalVisibility(visible: Boolean, content: @Composable () -> Unit) {
    if (visible) content()
}
