/*
 * Maps a DynamicRulesDto to a DynamicRule, using the caller's category display name as its name.
 */
package app.notificationsettings.model

import com.valrevan.service.api.gcm.model.notificationsettingsv2.DynamicRulesDto

fun DynamicRulesDto.toDynamicRule(categoryDisplayName: String): DynamicRule {
    // A null ruleType or ruleType ID throws NullPointerException here, so no DynamicRule is built.
    val ruleTypeId = this.ruleType?.id ?: throw NullPointerException("DynamicRulesDto ID is null")

    // A null ruleType default becomes an empty string.
    return DynamicRule(
        ruleTypeId = ruleTypeId,
        name = categoryDisplayName,
        displayValue = this.value,
        defaultValue = this.ruleType?.defaultValue ?: "",
        valueType = this.ruleType?.valueType
    )
}
