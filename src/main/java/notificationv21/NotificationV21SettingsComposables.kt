/*
 * Holds shared composable lambdas for the notification tabs: an empty slot used as the tab row
 * divider, and a private preview of the tabs with ACCOUNTS selected.
 */
package notificationv21

import androidx.compose.runtime.Composable

object NotificationV21SettingsComposables {
    // Empty content that suppresses the TabRow's default divider.
    val emptyContentLambda: @Composable () -> Unit = { }

    private val previewLambda: @Composable () -> Unit = {
        NotificationV21SettingsTabs(
            selectedTab = NotificationSettingsTabType.ACCOUNTS,
            onTabChanged = { }
        )
    }
}
