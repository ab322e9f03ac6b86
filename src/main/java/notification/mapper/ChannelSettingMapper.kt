package notification.mapper

import app.notificationsettings.model.MediumInfo
import settings.compose.MediumRuleTypeItemData
import settings.compose.RuleStatusItemData

/**
 * Mapper that converts a [MediumInfo] into its corresponding [MediumRuleTypeItemData]
 * for the category it was created with.
 */
class ChannelSettingMapper private constructor(
    private val categoryId: String,
) {
    /**
     * Maps a [MediumInfo] to [MediumRuleTypeItemData].
     *
     * ## Field mapping
     *
     * | Source                 | Target          | Notes                |
     * |------------------------|-----------------|----------------------|
     * | mediumInfo.id          | id              |                      |
     * | mediumInfo.type        | medium          |                      |
     * | categoryId             | categoryId      | set at creation time |
     * | mediumInfo.name        | name            |                      |
     * | mediumInfo.description | description     |                      |
     * | mediumInfo.canToggle   | canToggle       |                      |
     * | mediumInfo.isEnabled   | ruleStatus.isOn |                      |
     *
     * @return [MediumRuleTypeItemData] for the given medium
     */
    fun map(dto: MediumInfo): MediumRuleTypeItemData {
        // Every field is copied straight from the medium, except categoryId, which comes from the
        // instance.
        return MediumRuleTypeItemData(
            id = dto.id,
            medium = dto.type,
            categoryId = categoryId,
            name = dto.name,
            description = dto.description,
            canToggle = dto.canToggle,
            ruleStatus = RuleStatusItemData(isOn = dto.isEnabled),
        )
    }

    /**
     * The constructor is private, so instances only come from create. Each one is bound to a
     * single category, so every medium it maps gets the same categoryId.
     */
    companion object Factory {
        /**
         * Creates a [ChannelSettingMapper] for a given [categoryId].
         *
         * @param categoryId The ID of the parent category this mapper handles
         * @return A configured [ChannelSettingMapper] instance
         */
        fun create(categoryId: String): ChannelSettingMapper {
            // No validation is done on categoryId. An empty id is passed through to every mapped
            // item.
            return ChannelSettingMapper(categoryId)
        }
    }
}
