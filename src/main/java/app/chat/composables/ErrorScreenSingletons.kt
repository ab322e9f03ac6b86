/*
 * Holds two shared composable lambdas: one draws an empty, full-width box in the theme's screen
 * background colour, and the other draws nothing.
 */
package app.chat.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme

object ErrorScreenSingletons {

    /**
     * The background is applied before the inset padding, so the colour reaches under the system
     * bars while the empty content stays inside them.
     */
    val errorContent: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.screenBackground)
                .windowInsetsPadding(WindowInsets.systemBars)
        ) {

        }
    }

    val placeholderContent: @Composable () -> Unit = {
    }

}
