/*
 * Holds one medium's default and toggle flags for a category, with one entry for each element of
 * CategoryDto.mediumInfo.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All four properties are nullable, so an entry still decodes when its medium is missing, and
 * callers should check medium before using it.
 */
data class CategoryMediumInfoDto(
    @SerializedName("medium") val medium: MediumInfoDto?,
    @SerializedName("enabledByDefault") val enabledByDefault: Boolean?,
    @SerializedName("canToggle") val canToggle: Boolean?,
    @SerializedName("updateTimestamp") val updateTimestamp: String?,
) : Serializable
