/*
 * Holds a shared back-arrow icon lambda for a top bar, drawn in the theme's onSurface tint with
 * "back" as its content description.
 */
package closedaccounts

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.layout.IconResources
import app.ui.theme.AppTheme

object ComposableSingletons {
    val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(IconResources.backArrow),
            contentDescription = "back",
            tint = AppTheme.colors.onSurface,
        )
    }
}
