package common

import androidx.compose.runtime.Composable

/** Draws [content] only while [visible] holds; otherwise nothing takes its place. */
@Composable
fun VisibleWhen(visible: Boolean, content: @Composable () -> Unit) {
    if (visible) {
        content()
    }
}
