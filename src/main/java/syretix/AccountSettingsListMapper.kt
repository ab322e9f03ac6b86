/*
 * Builds an AccountNotificationSettingsList from the wrapper's data list by mapping each entry
 * through AccountSettingMapper, in its original order.
 */
package syretix

import au.com.valrevan.repository.notification.model.AccountNotificationSettingsList
import au.com.valrevan.repository.notification.model.AccountSetting
import com.valrevan.service.api.gcm.model.NotificationRulesDtoWrapper

class AccountSettingsListMapper {

    private val accountSettingMapper = AccountSettingMapper()

    fun toAccountSettingsList(dtoList: NotificationRulesDtoWrapper): AccountNotificationSettingsList {
        val accountSettingsListDto = dtoList.data
        val accountSettingsList = mutableListOf<AccountSetting>()

        // When data is null, nothing is added, so the result wraps an empty list rather than null.
        accountSettingsListDto?.forEach { settingDto ->
            accountSettingsList.add(accountSettingMapper.toAccountSetting(settingDto))
        }

        return AccountNotificationSettingsList(accountSettingsList)
    }
}
