/*
 * Renders one account's notification block: up to three optional lines of text, then a row that
 * pairs a fixed label with a switch. The switch takes its state from itemData.ruleStatus, and each
 * toggle is passed unchanged to onAllowNotifications. Nothing is remembered here, so every
 * recomposition redraws from itemData alone.
 */
package settings.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ids.IdGroupD
import app.ui.theme.AppTheme

/**
 * Composable to display individual notification account
 *
 * @param itemData Data for the account row
 * @param onAllowNotifications Callback for when the notifications toggle is clicked
 */
@Composable
fun NotificationAccountSection(
    itemData: NotificationItemData,
    onAllowNotifications: (allowNotifications: Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = SettingsTypography.iconSize,
                top = 16.dp,
                end = SettingsTypography.iconSize,
                bottom = 10.dp
            )
    ) {
        // Each text line is emitted only when its field is non-null, so missing lines take no
        // space. content1 is the primary, larger line; content2 and content3 share the secondary
        // colour and smaller style.
        if (itemData.content1 != null) {
            Text(
                text = itemData.content1,
                color = AppTheme.colors.textPrimary(),
                style = SettingsTypography.headlineLarge
            )
        }
        if (itemData.content2 != null) {
            Text(
                text = itemData.content2,
                color = AppTheme.colors.textSecondary(),
                style = SettingsTypography.headlineMedium
            )
        }
        if (itemData.content3 != null) {
            Text(
                itemData.content3,
                color = AppTheme.colors.textSecondary(),
                style = SettingsTypography.headlineMedium
            )
        }

        // SpaceBetween on a full-width row pushes the label to the start and the switch to the
        // end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(IdGroupD.allowNotificationsLabel),
                color = AppTheme.colors.textPrimary(),
                style = SettingsTypography.headlineLarge
            )

            // A null ruleStatus gives an enabled, unchecked switch. While ruleStatus.isLoading is
            // true the switch is disabled, which blocks repeat toggles. The item id doubles as the
            // test tag.
            NotificationSwitch(
                testTag = itemData.id,
                enabled = !(itemData.ruleStatus?.isLoading ?: false),
                checked = itemData.ruleStatus?.isOn ?: false,
                onCheckedChange = onAllowNotifications
            )
        }
    }
}
