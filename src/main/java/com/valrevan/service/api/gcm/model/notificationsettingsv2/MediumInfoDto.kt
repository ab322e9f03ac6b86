/*
 * Holds one medium's id, type, name, rank and timestamp; id, mediumType and displayName are
 * non-null types, yet Gson fills fields by reflection, so missing keys can still leave them null.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MediumInfoDto (
    @SerializedName("id") val id: String,
    @SerializedName("medium") val mediumType: MediumType,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("description") val description: String?,
    @SerializedName("rank") val rank: Int?,
    @SerializedName("updateTimestamp") val updateTimestamp: String?,
) : Serializable
