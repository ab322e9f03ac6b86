/*
 * Gson-mapped state of one medium: its info, enabled and derived flags, and an update timestamp
 * kept as unparsed text.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MediumRulesDto(
    @SerializedName("medium") val medium: CategoryMediumInfoDto?,
    @SerializedName("enabled") val enabled: Boolean?,
    @SerializedName("derived") val derived: Boolean?,
    @SerializedName("updateTimestamp") val updateTimestamp: String?,
): Serializable
