package mqui.unapproved.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import app.ui.theme.MqTheme

/**
 * A list header: the title fills the row, and the optional trailing icon (a close icon, say) is a
 * button that calls [onTrailingIconClick]. The icon shows only when [showTrailingIcon] is true and
 * an icon is given.
 */
@Composable
fun headerRow(
    modifier: Modifier = Modifier,
    title: String,
    titleStyle: TextStyle = MqTheme.typography.title,
    titleColor: Color = MqTheme.colors.textPrimary,
    showTrailingIcon: Boolean = false,
    @DrawableRes trailingIcon: Int? = null,
    onTrailingIconClick: () -> Unit = {},
) {
    Row(
        modifier = modifier.padding(start = MqTheme.space.medium, end = MqTheme.space.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            style = titleStyle,
            color = titleColor,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = MqTheme.space.medium),
        )
        if (showTrailingIcon && trailingIcon != null) {
            IconButton(onClick = onTrailingIconClick) {
                Icon(painter = painterResource(trailingIcon), contentDescription = null, tint = titleColor)
            }
        }
    }
}

/**
 * A plain list row: an optional leading icon and the text, with a divider under the row when
 * [showDivider] is true. Clicks are set by the caller through [modifier].
 */
@Composable
fun defaultRow(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes icon: Int? = null,
    showDivider: Boolean = false,
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MqTheme.space.medium, vertical = MqTheme.space.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (icon != null) {
                Icon(painter = painterResource(icon), contentDescription = null, tint = MqTheme.colors.textPrimary)
                Spacer(modifier = Modifier.width(MqTheme.space.medium))
            }
            Text(text = text, style = MqTheme.typography.body, color = MqTheme.colors.textPrimary)
        }
        if (showDivider) {
            HorizontalDivider(color = MqTheme.colors.divider)
        }
    }
}
