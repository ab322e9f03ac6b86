/*
 * One dynamic rule as parsed by Gson: a rule type with a string value; every field is nullable, so
 * absent keys become null.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DynamicRulesDto(
    @SerializedName("ruleType") val ruleType: RuleTypeDto?,
    @SerializedName("value") val value: String?,
    @SerializedName("derived") val derived: Boolean?,
    @SerializedName("updateTimestamp") val updateTimestamp: String?
): Serializable
