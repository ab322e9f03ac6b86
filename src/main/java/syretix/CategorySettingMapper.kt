/*
 * Maps a category setting DTO to CategorySetting, converting each rule through CategoryRuleMapper.
 */
package syretix

import au.com.valrevan.repository.notification.model.CategorySetting
import com.valrevan.service.api.gcm.model.CategorySettingDto

class CategorySettingMapper {

    private val categoryRuleMapper = CategoryRuleMapper()

    fun toCategorySetting(dto: CategorySettingDto): CategorySetting {

        val rules = dto.rules?.map { categoryRuleMapper.toCategoryRule(it) }

        // A null rules list becomes an empty list, while category, channel and enabled are copied
        // unchanged.
        return CategorySetting(
                category = dto.category,
                channel = dto.channel,
                enabled = dto.enabled,
                rules = rules ?: emptyList()
        )
    }
}
