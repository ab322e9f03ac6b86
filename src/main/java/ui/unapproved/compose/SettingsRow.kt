/*
 * Lays out a settings entry as a column holding a padded horizontal row, with an optional divider
 * beneath it. The label column takes all spare width, so the icon and toggle sit at the row's end
 * at their own sizes. Each optional part needs both its flag and its value: a true flag with a
 * null value shows nothing.
 */
package ui.unapproved.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

/**
 * One row of a settings list: [label], then [value] under it when [showValue], and at the end the
 * [statusIcon] when [showIcon] and the [toggle] when given. The row is clickable when [onClick] is
 * given, and a divider runs under it when [showDivider].
 */
@Composable
fun SettingsRow(
    modifier: Modifier = Modifier,
    label: String,
    showValue: Boolean = false,
    value: String? = null,
    showIcon: Boolean = false,
    statusIcon: Int? = null,
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
    showDivider: Boolean = false,
    toggle: (@Composable () -> Unit)? = null,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // Clickable is applied before padding, so the padded area also responds to taps. With no
        // onClick, the row gets no click handling at all.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(horizontal = AppTheme.space.medium, vertical = AppTheme.space.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = label, style = AppTheme.typography.body, color = AppTheme.colors.textPrimary)
                if (showValue && value != null) {
                    Text(text = value, style = AppTheme.typography.bodySmall, color = AppTheme.colors.textSecondary)
                }
            }
            if (showIcon && statusIcon != null) {
                // statusIcon is a drawable resource id, drawn 24dp square with contentDescription
                // for accessibility.
                Image(
                    painter = painterResource(statusIcon),
                    contentDescription = contentDescription,
                    modifier = Modifier.size(24.dp)
                )
            }
            // The toggle composable is placed last in the row, after any icon.
            toggle?.invoke()
        }
        // The divider sits outside the padded row, so it spans the column's full width with no
        // horizontal inset.
        if (showDivider) {
            HorizontalDivider(color = AppTheme.colors.divider)
        }
    }
}
