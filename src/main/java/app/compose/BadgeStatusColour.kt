/*
 * Maps each badge status to a theme colour. toColor is composable because it reads AppTheme
 * colours during composition.
 */
package app.compose

import androidx.compose.runtime.Composable
import app.ui.theme.AppTheme

enum class BadgeStatusColour {
    BRAND,
    INFO,
    WARNING,
    NEGATIVE,
    POSITIVE;

    @Composable
    fun toColor() = when (this) {
        BRAND -> AppTheme.colors.brand()
        INFO -> AppTheme.colors.info()
        WARNING -> AppTheme.colors.warning()
        NEGATIVE -> AppTheme.colors.negative()
        POSITIVE -> AppTheme.colors.positive()
    }
}
