/*
 * Draws a notification toggle as one row: a lead-in indent, then a switch whose changes go to
 * onCheckedChange. The caller owns the checked state, so the switch shows a new position only
 * after the caller passes an updated checked value.
 */
package settings.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import theme.AppTheme

@Composable
internal fun NotificationSwitch(
    testTag: String = "",
    checked: Boolean,
    showDivider: Boolean = false,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
) = Row(
    modifier = Modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
) {
    // With showDivider, the lead-in is a short divider line of the theme's large width followed by
    // a small gap; otherwise it is an empty spacer of the theme's medium width.
    if (showDivider) {
        Divider(
            modifier = Modifier
                .width(AppTheme.space.large),
            thickness = 2.dp,
            color = AppTheme.colors.divider
        )
        Spacer(modifier = Modifier.padding(start = AppTheme.space.small))
    } else {
        Spacer(modifier = Modifier.width(AppTheme.space.medium))
    }
    // The test tag is placed on the switch itself, not on the row; the checked thumb is drawn in
    // the theme's divider color.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = Modifier.testTag(testTag),
        enabled = enabled,
        colors = SwitchDefaults.colors(checkedThumbColor = AppTheme.colors.divider),

    )
}
