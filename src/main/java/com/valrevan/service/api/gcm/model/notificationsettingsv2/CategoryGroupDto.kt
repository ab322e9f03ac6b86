/*
 * Describes the group that a category's categoryGroup property points to, as Gson decodes it from
 * JSON.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON key "id" is read into the property called name, and Gson writes it back out under "id"
 * as well.
 */
data class CategoryGroupDto(
    @SerializedName("id") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("rank") val rank: Int?,
    @SerializedName("updateTimestamp") val updateTimestamp: String?
) : Serializable
