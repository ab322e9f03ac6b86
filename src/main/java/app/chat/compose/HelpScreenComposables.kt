/*
 * Provides one slot that draws the close icon from IconResources, tinted with the theme icon
 * colour and labelled "close" as its content description.
 */
package app.chat.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.res.icons.IconResources
import app.ui.theme.MqTheme

internal object HelpScreenComposables {
    val closeIconLambda: @Composable () -> Unit = { closeIconContent() }

    @Composable
    private fun closeIconContent() {
        Icon(
            painter = painterResource(IconResources.closeIcon),
            contentDescription = "close",
            tint = MqTheme.colors.icon,
        )
    }
}
