/*
 * Converts an account setting DTO into the repository AccountSetting model and hands each of its
 * categories to CategorySettingMapper.
 */
package syretix

import au.com.valrevan.repository.notification.model.AccountSetting
import com.valrevan.service.api.gcm.model.AccountSettingDto

class AccountSettingMapper {

    private val categorySettingMapper = CategorySettingMapper()

    /**
     * Copies id, account id and enabled flag as they are, and maps categories one by one in their
     * original order.
     */
    fun toAccountSetting(dto: AccountSettingDto) = AccountSetting(
            id = dto.id,
            accountId = dto.accountId,
            enabled = dto.enabled,
            categories = dto.categories.map { categorySettingMapper.toCategorySetting(it) }
    )
}
