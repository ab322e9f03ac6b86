package modifiers

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import app.ui.theme.AppTheme

/**
 * The look every scrolling result list shares: drawn on the theme's background colour and
 * clipped to its bounds, so rows scrolled out of it are not drawn over what sits above.
 */
fun Modifier.applyListDefaults(): Modifier = composed {
    clipToBounds().background(AppTheme.colors.background)
}
