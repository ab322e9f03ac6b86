package app.ui.theme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The frame that the app's Compose screens render in: [AppTheme] with a surface in the theme's
 * background colour. Scaffold { ... } takes the size its container gives it: the whole window of a
 * screen's setContent, or its content's own size in the app's Compose views that sit in layouts
 * (MqStickyButton, MqPill, ...), so a wrap_content button bar doesn't take the whole screen.
 * Content { ... } fills whatever space it is in.
 */
object Scaffold {

    @Composable
    operator fun invoke(fillMaxSize: Boolean = false, content: @Composable () -> Unit) {
        AppTheme {
            Surface(
                modifier = if (fillMaxSize) Modifier.fillMaxSize() else Modifier,
                color = AppTheme.colors.background
            ) {
                content()
            }
        }
    }

    /** The app theme alone, without the surface. */
    @Composable
    fun Themed(content: @Composable () -> Unit) {
        AppTheme(content)
    }

    /** The full-screen frame, as Scaffold { ... }. */
    @Composable
    fun Content(content: @Composable () -> Unit) {
        invoke(true, content)
    }
}
