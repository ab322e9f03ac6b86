package designsystem.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import mqui.compose.ButtonPriority
import mqui.compose.IconSize

/**
 * A button that shows only an icon, at [iconSize]. A primary button tints the icon with the
 * theme's primary colour, a secondary one with the default icon colour.
 */
@Composable
fun ButtonIcon(
    modifier: Modifier = Modifier,
    iconSize: IconSize = IconSize.L,
    priority: ButtonPriority = ButtonPriority.PRIMARY,
    @DrawableRes icon: Int,
    contentDescription: String? = null,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(
            painter = painterResource(icon),
            contentDescription = contentDescription,
            tint = when (priority) {
                ButtonPriority.PRIMARY -> AppTheme.colors.primary
                ButtonPriority.SECONDARY -> AppTheme.colors.iconDefault
            },
            modifier = Modifier.size(
                when (iconSize) {
                    IconSize.L -> 24.dp
                    IconSize.S -> 16.dp
                    IconSize.XS -> 12.dp
                }
            ),
        )
    }
}
