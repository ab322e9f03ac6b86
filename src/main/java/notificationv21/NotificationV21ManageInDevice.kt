/*
 * Renders one full-width clickable row that leads to notification management. The row holds a
 * title, a status label that switches between two strings on isAnyManualOverrideActive, and an
 * indicator icon. The caller owns both the flag and the click handler. The row keeps no state and
 * only invokes onManageNotificationClicked when it is tapped anywhere.
 */
package notificationv21

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ids.StringIds
import app.resources.layout.IconResources
import app.ui.theme.AppTheme

@Composable
fun NotificationV21ManageInDevice(
    isAnyManualOverrideActive: Boolean,
    onManageNotificationClicked: () -> Unit,
) {
    // clickable comes before padding, so the padded area is part of the touch target and the
    // ripple, not just the content.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable { onManageNotificationClicked() }
                .padding(horizontal = AppTheme.space.contentPadding(), vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Weights 0.8, 0.1 and 0.1 sum to 1, so after the horizontal padding the title takes 80%
        // of the width and the other two take 10% each. For example, a 300dp inner width gives
        // 240dp, 30dp and 30dp.
        Text(
            text = stringResource(StringIds.manageInDeviceTitle),
            modifier = Modifier.weight(0.8f),
            color = AppTheme.colors.textPrimary(),
            style = AppTheme.typography.body(),
        )
        // A long status string wraps inside its narrow 10% slot rather than pushing the icon
        // aside.
        Text(
            text =
            if (isAnyManualOverrideActive) {
                stringResource(StringIds.manualOverrideActive)
            } else {
                stringResource(StringIds.manualOverrideInactive)
            },
            modifier = Modifier.weight(0.1f).align(Alignment.CenterVertically),
            color = AppTheme.colors.textSecondary(),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body(),
        )
        Icon(
            ImageVector.vectorResource(IconResources.clickableIndicator),
            contentDescription = "Icon that indicates that the notification item is clickable",
            modifier = Modifier.weight(0.1f).align(Alignment.CenterVertically),
            tint = AppTheme.colors.textPrimary(),
        )
    }
}
