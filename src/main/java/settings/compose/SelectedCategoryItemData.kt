/*
 * Holds one notification category with its per-medium rules and optional dynamic rule, and derives
 * summaries from them. Locked medium rules are turned into mandatory-channel entries, and
 * hasActiveMediumRule reports whether anything in the category is switched on.
 */
package settings.compose

import au.com.valrevan.banking.settings.model.MandatoryChannelItemData

public data class SelectedCategoryItemData(
    val id: String,
    val name: String,
    val description: String,
    val ruleStatus: RuleStatusItemData?,
    val mediumRuleList: List<MediumRuleTypeItemData>,
    val showDynamicRule: Boolean,
    val dynamicRule: DynamicRuleTypeItemData?
) {
    /**
     * Keeps only locked rules, in list order; for example, a locked rule "SMS" in category
     * "Payments" becomes MandatoryChannelItemData("SMS", "Payments"), and an empty list gives no
     * entries.
     */
    public val mandatoryChannelItems: List<MandatoryChannelItemData>
        get() = mediumRuleList
            .filter { isNotToggleable(it) }
            .map { toMandatoryChannelItem(it) }

    public val isCdrConsentRule: Boolean
        get() = tw.s_2.O(id, "cdr_consent_started_amended", true) ||
            tw.s_2.O(id, "cdr_consent_stopped", true) ||
            tw.s_2.O(id, "non_cdr_consent", true)

    public fun hasActiveMediumRule(): Boolean {
        // False whenever dynamicRule is null, even if a medium rule is on; otherwise true once any
        // medium rule's status is on, and false for an empty list.
        return dynamicRule != null && mediumRuleList.any { it.ruleStatus.isOn }
    }

    private fun isNotToggleable(rule: MediumRuleTypeItemData): Boolean {
        return rule.isLocked
    }

    private fun toMandatoryChannelItem(rule: MediumRuleTypeItemData): MandatoryChannelItemData {
        return MandatoryChannelItemData(
            rule.name,
            name
        )
    }
}
