package designsystem.compose

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.ButtonPriority
import mqui.compose.IconSize
import mqui.compose.MqButtonIcon

/**
 * A button that shows only an icon, at [iconSize]. A primary button tints the icon with the
 * theme's primary colour, a secondary one with the default icon colour: the design system's
 * [MqButtonIcon], always enabled.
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
    MqButtonIcon(
        modifier = modifier,
        size = iconSize,
        priority = priority,
        icon = icon,
        contentDescription = contentDescription,
        onClick = onClick,
    )
}
