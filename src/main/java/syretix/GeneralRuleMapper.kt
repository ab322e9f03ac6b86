/*
 * Turns a notification-settings response into one group of general category rules. Category rules
 * that pass the visibility and contract check are converted one by one. Each converted rule
 * carries its valid media, sorted by rank, plus its dynamic rules. Entries without a category are
 * dropped.
 */
package syretix

import app.notificationsettings.model.CategoryRule2
import app.notificationsettings.model.CategoryRuleGroup
import app.notificationsettings.model.MediumInfo
import app.notificationsettings.model.toDynamicRule
import com.valrevan.service.api.gcm.model.notificationsettingsv2.CategoryRuleDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.GeneralRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.MediumRulesDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.isValidContract
import com.valrevan.service.api.gcm.model.notificationsettingsv2.isValidContractAndVisible

object GeneralRuleMapper {
    fun toGeneralRuleSettings(dto: GeneralRuleContainerDto): CategoryRuleGroup {
        // A missing data, getGeneralRuleData or categoryRules yields an untitled, empty group
        // rather than an error.
        val categoryRules = dto.data?.getGeneralRuleData?.categoryRules ?: return CategoryRuleGroup("", listOf())
        return CategoryRuleGroup("General notifications",
                categoryRules
                        .asSequence()
                        .filter { it.isValidContractAndVisible() }
                        .mapNotNull { it.toCategorySettings() }
                        .toList())
    }
    private fun CategoryRuleDto.toCategorySettings(): CategoryRule2? {
        // Returning null here removes the rule through mapNotNull in toGeneralRuleSettings. A
        // missing id, display name or description becomes an empty string, but canToggle must be
        // set, because a null value throws NullPointerException.
        val rule = category ?: return null
        val ruleName = rule.displayName ?: ""

        return CategoryRule2(
            id = rule.id ?: "",
            name = ruleName,
            null,
            isEnabled = enabled,
            description = rule.description ?: "",
            canToggle = rule.canToggle!!,
            eligibleProductTypes = rule.eligibleProductTypes,
            eligibleBrands = rule.eligibleBrands,
            eligibleAccountStatus = rule.eligibleAccountStatus,
            eligibleBusinessAreas = rule.eligibleBusinessAreas,
            mediumInfoList = mediumSettingsFor(this),
            dynamicRule = dynamicRules?.map { it.toDynamicRule(ruleName) }
        )
    }
    fun mediumSettingsFor(category: CategoryRuleDto): List<MediumInfo> {
        // A null mediumRules list gives an empty result; media with invalid contracts are dropped
        // before sorting.
        return category.mediumRules
            ?.asSequence()
            ?.filter { it.isValidContract() }
            ?.sortedWith(MediumRankComparator())
            ?.map { it.toMediumSettings() }
            ?.toList().orEmpty()
    }
    private fun MediumRulesDto.toMediumSettings(): MediumInfo {
        // Throws IllegalArgumentException if the medium wrapper or its inner medium is null;
        // enabled and canToggle default to true when absent.
        val mediumInfo = requireNotNull(this.medium?.medium)
        return MediumInfo(
                id = mediumInfo.id,
                name = mediumInfo.displayName,
                type = mediumInfo.mediumType,
                description = mediumInfo.description ?: "",
                isEnabled = this.enabled ?: true,
                canToggle = this.medium?.canToggle ?: true
        )
    }
    // Orders medium rules by rank; rules without a rank go last.
    private class MediumRankComparator : Comparator<MediumRulesDto> {
        override fun compare(a: MediumRulesDto, b: MediumRulesDto): Int {
            val rankA = a.medium?.medium?.rank ?: Int.MAX_VALUE
            val rankB = b.medium?.medium?.rank ?: Int.MAX_VALUE
            // compareValues is used instead of subtraction, which could overflow with
            // Int.MAX_VALUE. Ranks 2, none and 1 sort to 1, 2, none, and the stable sort keeps
            // tied entries in their input order.
            return compareValues(rankA, rankB)
        }
    }
}
