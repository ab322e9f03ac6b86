package mqui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

/**
 * The design system's icon-only button: [icon] at [size], tinted with the primary colour for a
 * PRIMARY [priority] and the default icon colour for a SECONDARY one. A disabled button is dimmed
 * and takes no clicks.
 */
@Composable
fun MqButtonIcon(
    modifier: Modifier = Modifier,
    size: IconSize = IconSize.L,
    priority: ButtonPriority = ButtonPriority.PRIMARY,
    enabled: Boolean = true,
    @DrawableRes icon: Int,
    contentDescription: String? = null,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick, modifier = modifier.alpha(if (enabled) 1f else 0.4f), enabled = enabled) {
        Icon(
            painter = painterResource(icon),
            contentDescription = contentDescription,
            tint = when (priority) {
                ButtonPriority.PRIMARY -> AppTheme.colors.primary
                ButtonPriority.SECONDARY -> AppTheme.colors.iconDefault
            },
            modifier = Modifier.size(
                when (size) {
                    IconSize.L -> 24.dp
                    IconSize.S -> 16.dp
                    IconSize.XS -> 12.dp
                }
            ),
        )
    }
}
