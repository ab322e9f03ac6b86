package notification.mapper

import app.notificationsettings.model.CategoryRule2
import app.rules.state.toAmountDisplay
import settings.compose.RuleStatusItemData
import settings.compose.SelectedCategoryItemData

object CategoryDetailMapper {

    fun map(dto: CategoryRule2): SelectedCategoryItemData {
        // A null description becomes an empty string.
        return SelectedCategoryItemData(
            id = dto.id,
            title = dto.name,
            description = dto.description ?: "",
            ruleStatus = RuleStatusItemData(
                isOn = dto.isEnabled
            ),
            mediums = dto.mediumInfoList.map { channelSetting ->
                ChannelSettingMapper.Factory.create(dto.id).map(channelSetting)
            },
            isDynamicRuleAvailable = dto.isEnabled && dto.mediumInfoList.any { it.isEnabled },
            dynamicRuleAmount = dto.dynamicRule?.firstOrNull { it.valueType == "monetary" }
                ?.toAmountDisplay()
        )
    }
}
