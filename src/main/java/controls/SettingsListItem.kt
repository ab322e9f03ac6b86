package controls

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.ui.theme.AppTheme

/**
 * A row of a settings list: a title with an optional subtitle under it and optional content at
 * the end (a switch, for instance). The row takes clicks only when it is enabled and [onClick]
 * is given.
 */
@Composable
fun SettingsListItem(
    title: String,
    modifier: Modifier = Modifier,
    titleStyle: TextStyle = AppTheme.typography.body,
    titleColor: Color = AppTheme.colors.textPrimary,
    enabled: Boolean = true,
    subtitle: String? = null,
    subtitleStyle: TextStyle = AppTheme.typography.caption,
    subtitleColor: Color = AppTheme.colors.textSecondary,
    trailingContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(if (enabled && onClick != null) Modifier.clickable { onClick() } else Modifier)
            .padding(horizontal = AppTheme.dimensions.screenPadding, vertical = AppTheme.dimensions.smallSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = titleStyle, color = titleColor)
            if (subtitle != null) {
                Text(text = subtitle, style = subtitleStyle, color = subtitleColor)
            }
        }
        trailingContent?.invoke()
    }
}
