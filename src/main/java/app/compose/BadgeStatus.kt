package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Displays a simple Circle badge with color. Color is based on [BadgeStatusColour] in use
 */
@Composable
fun Badge(
    modifier: Modifier = Modifier,
    color: BadgeStatusColour
) {
    // An 8dp circle. The colour is resolved during composition through the @Composable toColor.
    Box(
        modifier = modifier
            .size(8.dp)
            .background(color.toColor(), CircleShape)
    )
}
