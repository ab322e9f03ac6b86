/*
 * Holds composable lambdas for the app-upgrade alert. closeIconLambda draws a close icon with the
 * theme's tint and padding, and upgradeActionsLambda calls showAppUpgrade with empty upgrade,
 * later and dismiss handlers.
 */
package app.alerts.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.ui.theme.AppTheme
import icons.IconResources
import material.IconComponent

internal object AppUpgradeComposables {

    val closeIconLambda: (@Composable () -> Unit) = {
        IconComponent(
            painter = painterResource(IconResources.ic_close),
            contentDescription = "close",
            tint = AppTheme.colors.iconTint(),
            modifier = Modifier
                .padding(AppTheme.space.iconPadding())
        )
    }

    private val upgradeActionsLambda: (@Composable () -> Unit) = {
        showAppUpgrade(
            onUpgradeClick = {},
            onLaterClick = {},
            onDismissClick = {}
        )
    }
}
