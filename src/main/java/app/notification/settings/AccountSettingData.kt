/*
 * Serializable pairing of one account's notification setting with the notification settings of its
 * categories.
 */
package app.notification.settings

import app.notifications2.AccountNotificationSetting2
import app.notifications2.CategoryNotificationSetting2
import java.io.Serializable

data class AccountSettingData(
        val accountData: AccountNotificationSetting2,
        val categories: List<CategoryNotificationSetting2>
) : Serializable
