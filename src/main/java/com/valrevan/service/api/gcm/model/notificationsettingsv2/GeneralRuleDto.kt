/*
 * The rule found under getGeneralRule: a mac string, a derived flag and per-category rules, each
 * possibly null.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GeneralRuleDto(
    @SerializedName("mac") val mac: String?,
    @SerializedName("derived") val derived: Boolean?,
    @SerializedName("categoryRules") val categoryRules: List<CategoryRuleDto>?
): Serializable
