/*
 * Renders an info-style alert card inside a Row, using the notification string and icon resources.
 * The card's primary label invokes the supplied navigateToDeviceSettings callback, and the caller
 * decides what that callback does. The modifier is applied to the Row, not to the card.
 */
package settings.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import settings.R

@Composable
internal fun EnablePushNotifications(
    modifier: Modifier = Modifier,
    navigateToDeviceSettings: () -> Unit,
) {
    Row(modifier) {
        MacAlertCard(
            macAlertCardType = AlertType.INFO,
            title = stringResource(R.string.settings_section_notifications_title),
            body = stringResource(R.string.settings_section_notifications_push_description),
            primaryLabel = stringResource(R.string.settings_section_notifications_go_to_device_settings),
            icon = ImageVector.vectorResource(R.drawable.ic_notification),
            onClickPrimaryLabel = navigateToDeviceSettings,
        )
    }
}
