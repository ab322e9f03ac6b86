/*
 * Turns account notification rule DTOs into named groups of CategoryRule2 entries for the settings
 * screen. toAccountRules drives the work: it takes the first account's category rules and asks
 * getCategoryGroupNames for the ordered group names. For each group, filterByGroup picks and ranks
 * its categories, and toMediumRules builds the medium list for every category.
 */
package syretix

import app.notificationsettings.model.CategoryRule2
import app.notificationsettings.model.CategoryRuleGroup
import app.notificationsettings.model.MediumInfo
import app.notificationsettings.model.toDynamicRule
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountRulesContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.CategoryRuleDto

object NotificationRulesMapper {
    /**
     * Matching is by group display name, so two groups that share a name are merged. sortedBy puts
     * entries with a null rank first.
     */
    fun filterByGroup(groupName: String, allCategoryRules: List<CategoryRuleDto>): List<CategoryRuleDto> {
        return allCategoryRules
            .filter { it.category?.categoryGroup?.displayName == groupName }
            .sortedBy { it.category?.rank }
    }

    /**
     * Sorting happens before distinct, so each name keeps the position of its lowest-ranked
     * occurrence, and null groups or names are dropped. For example, ranks A=2, B=1, A=2 give [B,
     * A].
     */
    fun getCategoryGroupNames(allCategoryRules: List<CategoryRuleDto>): List<String> {
        return allCategoryRules
            .map { it.category?.categoryGroup }
            .sortedBy { it?.rank }
            .mapNotNull { it?.displayName }
            .distinct()
    }

    /**
     * Orders the medium rules of the category by rank and returns a [List] of [MediumInfo] objects
     * for the rules that carry medium info
     */
    fun toMediumRules(category: CategoryRuleDto): List<MediumInfo> {
        // A null mediumRules list gives an empty list. Rules without medium details are skipped,
        // enabled defaults to false, canToggle defaults to true and a null description becomes "".
        return category.mediumRules
            ?.sortedBy { it.medium?.medium?.rank }
            ?.mapNotNull {
                it.medium?.medium?.let { medium ->
                    MediumInfo(
                        id = medium.id,
                        name = medium.displayName,
                        type = medium.mediumType,
                        description = medium.description.orEmpty(),
                        isEnabled = it.enabled ?: false,
                        canToggle = it.medium?.canToggle ?: true
                    )
                }
            }
            .orEmpty()
    }

    fun toAccountRules(dto: AccountRulesContainerDto): List<CategoryRuleGroup> {
        val categoryRuleGroups = mutableListOf<CategoryRuleGroup>()
        // Only the first content entry is read; an empty or null content list returns an empty
        // result.
        val accountRules = dto.data.getAccountRulesDto?.content
        accountRules?.takeIf { it.isNotEmpty() }?.also { rules ->
            rules[0].categoryRules?.also { categoryRules ->
                val groups = getCategoryGroupNames(categoryRules)
                groups.forEach { group ->
                    val categoryRulesGroupList = filterByGroup(group, categoryRules)
                    // Categories with neither an id nor a display name are dropped. A group whose
                    // entries are all dropped is still added, with an empty category list.
                    val category = categoryRulesGroupList.filter { it.category?.id != null || it.category?.displayName != null }
                            .map {
                                // The display name is reused as the name passed to every dynamic
                                // rule conversion.
                                val displayName = it.category?.displayName.orEmpty()
                                CategoryRule2(
                                    id = it.category?.id.orEmpty(),
                                    name = displayName,
                                    accountStatus = accountRules[0].account?.status,
                                    description = it.category?.description.orEmpty(),
                                    isEnabled = it.enabled,
                                    canToggle = it.category?.canToggle ?: true,
                                    eligibleAccountStatus = it.category?.eligibleAccountStatus,
                                    eligibleProductTypes = it.category?.eligibleProductTypes,
                                    eligibleBrands = it.category?.eligibleBrands,
                                    eligibleBusinessAreas = it.category?.eligibleBusinessAreas,
                                    mediumInfoList = toMediumRules(it),
                                    dynamicRule = it.dynamicRules?.map { rule ->
                                        rule.toDynamicRule(displayName)
                                    },
                                )
                            }
                    categoryRuleGroups += CategoryRuleGroup(
                            name = group,
                            categories = category
                    )
                }
            }
        }
        // Groups appear in the order produced by getCategoryGroupNames.
        return categoryRuleGroups
    }
}
