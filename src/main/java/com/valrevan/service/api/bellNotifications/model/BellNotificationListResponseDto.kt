/*
 * Models a list reply that Gson fills with a notifications page, total and unread counts, version,
 * meta and errors.
 */
package com.valrevan.service.api.bellNotifications.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A null notifications list means the key was absent, which differs from an empty array.
 */
data class BellNotificationListResponseDto(
    @SerializedName("version") val version: String? = null,
    @SerializedName("notifications") val notifications: List<BellNotificationDto>? = null,
    @SerializedName("counts") val counts: BellNotificationCountsDto? = null,
    @SerializedName("meta") val meta: ResponseMetaDto? = null,
    @SerializedName("errors") val errors: List<ErrorDetailDto>? = null
) : Serializable
