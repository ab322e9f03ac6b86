package app.ui.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.ui.components.ButtonStyle
import app.ui.theme.AppTheme
import designsystem.compose.AppButton
import mqui.compose.ButtonPriority
import mqui.compose.ButtonSize

/**
 * One row of a details card: a small [title] over its [value] (left out when null) and an
 * optional [description]; an [icon] button at the end whose content description is [label]. The
 * row and its icon call [onClick] only while [enabled]. A divider is drawn under the row when
 * [showDivider]. [iconStyle] PRIMARY tints the icon in the primary colour, other styles in the
 * default icon colour.
 */
@Composable
fun ContentItem(
    modifier: Modifier = Modifier,
    title: String,
    value: String?,
    label: String,
    enabled: Boolean = true,
    description: AnnotatedString? = null,
    showDivider: Boolean = true,
    @DrawableRes icon: Int? = null,
    iconStyle: ButtonStyle = ButtonStyle.SECONDARY,
    onClick: (() -> Unit)? = null,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = enabled && onClick != null, onClickLabel = label.ifEmpty { null }) { onClick?.invoke() }
                .padding(vertical = AppTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(title, color = AppTheme.colors.textSecondary, style = AppTheme.typography.caption)
                if (value != null) {
                    Text(value, color = AppTheme.colors.textPrimary, style = AppTheme.typography.body)
                }
                if (description != null) {
                    Text(description, color = AppTheme.colors.textSecondary, style = AppTheme.typography.caption)
                }
            }
            if (icon != null) {
                AppButton(
                    size = ButtonSize.S,
                    priority = if (iconStyle == ButtonStyle.PRIMARY) ButtonPriority.PRIMARY else ButtonPriority.SECONDARY,
                    isIconOnly = true,
                    icon = icon,
                    contentDescription = label,
                    onClick = { if (enabled) onClick?.invoke() },
                )
            }
        }
        if (showDivider) {
            Divider(color = AppTheme.colors.divider)
        }
    }
}
