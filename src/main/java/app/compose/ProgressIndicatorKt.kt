/*
 * Picks the progress indicator color from the app theme, using its light or dark variant according
 * to the palette's isLight flag.
 */
package app.compose

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme.AppTheme

@Composable
fun Colors.progressIndicatorColor(): Color {
    return if (isLight) {
        AppTheme.colors.progressIndicatorLight
    } else {
        AppTheme.colors.progressIndicatorDark
    }
}
