/*
 * Supplies the back and more icons for the settings top app bar as composable lambdas kept in an
 * object, so readers of backIcon and moreIcon always get one shared instance. Both icons use the
 * theme icon tint.
 */
package settings.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui.theme.AppTheme
import icons.IconIds

/**
 * Icon lambdas used by the notification settings top app bar.
 */
internal object NotificationSettingsTopAppBarSingletons {

    private val backIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(IconIds.back),
            contentDescription = "back",
            tint = AppTheme.colors.icon
        )
    }

    private val moreIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(IconIds.more),
            contentDescription = "more",
            tint = AppTheme.colors.icon
        )
    }

    val backIcon = backIconLambda

    val moreIcon = moreIconLambda
}
