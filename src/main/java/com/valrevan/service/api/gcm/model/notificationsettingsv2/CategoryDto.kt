/*
 * Holds one notification-settings category as Gson decodes it from JSON. Each property is bound to
 * the key named in its @SerializedName, and every property is nullable, so a key missing from the
 * payload leaves null instead of stopping the parse. The nested group and the per-medium entries
 * are held as other DTO types in this package.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * As a data class, equality and hashCode compare all nineteen properties, including the lists and
 * nested objects. The timestamps stay as raw strings and are not parsed here.
 */
data class CategoryDto(
    @SerializedName("id") val id: String?,
    @SerializedName("enabledByDefault") val enabledByDefault: Boolean?,
    @SerializedName("canToggle") val canToggle: Boolean?,
    @SerializedName("visible") val visible: Boolean?,
    @SerializedName("active") val active: Boolean?,
    @SerializedName("description") val description: String?,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("eligibleProductTypes") val eligibleProductTypes: List<String>?,
    @SerializedName("eligibleAccountStatus") val eligibleAccountStatus: List<AccountStatus>?,
    @SerializedName("eligibleBrands") val eligibleBrands: List<String>?,
    @SerializedName("eligibleBusinessAreas") val eligibleBusinessAreas: List<BusinessArea>?,
    @SerializedName("createTimestamp") val createTimestamp: String?,
    @SerializedName("updateTimestamp") val updateTimestamp: String?,
    @SerializedName("rank") val rank: Int?,
    @SerializedName("applicableRuleTypes") val applicableRuleTypes: List<RuleTypeDto>?,
    @SerializedName("categoryGroup") val categoryGroup: CategoryGroupDto?,
    @SerializedName("categoryType") val categoryType: CategoryType?,
    @SerializedName("mediumInfo") val mediumInfo: List<CategoryMediumInfoDto>?,
    @SerializedName("createdBy") val createdBy: String?
) : Serializable
