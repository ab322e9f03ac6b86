/*
 * Turns one CategoryRule2 into the SelectedCategoryItemData for the category detail screen,
 * building each channel row with a ChannelSettingMapper created for this category's id.
 */
package notification.mapper

import app.notificationsettings.model.CategoryRule2
import app.rules.state.toAmountDisplay
import settings.compose.RuleStatusItemData
import settings.compose.SelectedCategoryItemData

object CategoryDetailMapper {

    fun map(dto: CategoryRule2): SelectedCategoryItemData {
        // A null description becomes empty text; showDynamicRule needs the category and at least
        // one channel enabled; only the first "monetary" dynamic rule is converted, otherwise
        // dynamicRule is null.
        return SelectedCategoryItemData(
            id = dto.id,
            name = dto.name,
            description = dto.description ?: "",
            ruleStatus = RuleStatusItemData(
                isOn = dto.isEnabled
            ),
            mediumRuleList = dto.mediumInfoList.map { channelSetting ->
                ChannelSettingMapper.Factory.create(dto.id).map(channelSetting)
            },
            showDynamicRule = dto.isEnabled && dto.mediumInfoList.any { it.isEnabled },
            dynamicRule = dto.dynamicRule?.firstOrNull { it.valueType == "monetary" }
                ?.toAmountDisplay()
        )
    }
}
