package app.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The app's elevations, read through AppTheme.shadow. */
class AppElevations {
    val card: Dp = 2.dp
    fun card(): Dp = card
    val list: Dp = 2.dp
    val medium: Dp = 4.dp
    val small: Dp = 2.dp
}
