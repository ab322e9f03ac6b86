/*
 * Holds the close-icon composable as one stored lambda, used as the IconButton content in
 * NotificationFullScreenError and tinted with the theme icon color.
 */
package settings.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import icons.Drawables
import theme.AppTheme

internal object NotificationFullScreenErrorComposables {
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Drawables.close),
            contentDescription = "close",
            tint = AppTheme.colors.icon,
        )
    }
}
