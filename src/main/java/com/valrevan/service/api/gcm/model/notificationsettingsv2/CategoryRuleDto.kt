/*
 * Holds one category's rule with its per-medium and dynamic rules, as parsed by Gson, plus checks
 * for rules whose required fields arrived null.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CategoryRuleDto(
    @SerializedName("category") val category: CategoryDto?,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("derived") val derived: Boolean?,
    @SerializedName("updateTimestamp") val updateTimestamp: String?,
    @SerializedName("mediumRules") val mediumRules: List<MediumRulesDto>?,
    @SerializedName("dynamicRules") val dynamicRules: List<DynamicRulesDto>?
): Serializable

/**
 * The && chain stops at the first null, so medium.canToggle is read only once medium is non-null.
 */
fun MediumRulesDto.isValidContract(): Boolean {
    return this.enabled != null &&
            this.medium != null &&
            this.medium.canToggle != null &&
            this.medium.medium != null
}

// A missing visible or active flag counts as true; only an explicit false hides the category.
fun CategoryRuleDto.isValidContractAndVisible(): Boolean {
    // Checking category?.id smart-casts category to non-null for later lines; a null category
    // returns false.
    return this.category?.id != null &&
        this.category.displayName != null &&
        this.category.visible != false &&
        this.category.active != false
}
