/*
 * Serializable bundle of the push notification setting and per-account settings, with accounts
 * defaulting to empty.
 */
package app.notification.settings

import app.notifications2.PushNotificationSetting
import java.io.Serializable

data class SettingsData(
        val pushSetting: PushNotificationSetting,
        val accounts: List<AccountSettingData> = emptyList()
) : Serializable
