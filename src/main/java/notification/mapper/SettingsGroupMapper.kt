/*
 * Wraps a rule group's categories, each summarised by CategorySummaryMapper, under the group's
 * name as the header.
 */
package notification.mapper

import app.notificationsettings.model.CategoryRuleGroup
import settings.compose.NotificationCategoryGroup

object SettingsGroupMapper {

    fun map(dto: CategoryRuleGroup): NotificationCategoryGroup? {
        val categories = dto.categories.map { CategorySummaryMapper.map(it) }

        // A group with no categories yields null instead of an empty group.
        return if (categories.isNotEmpty()) {
            NotificationCategoryGroup(header = dto.name, categoryItems = categories)
        } else null
    }
}
