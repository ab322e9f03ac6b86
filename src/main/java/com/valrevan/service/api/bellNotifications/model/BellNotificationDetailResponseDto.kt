/*
 * Carries one notification from a detail reply, together with the reply's version, meta and error
 * entries.
 */
package com.valrevan.service.api.bellNotifications.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each field is nullable and defaults to null, so a reply that holds only errors still maps.
 */
data class BellNotificationDetailResponseDto(
    @SerializedName("version") val version: String? = null,
    @SerializedName("notification") val notification: BellNotificationDto? = null,
    @SerializedName("meta") val meta: ResponseMetaDto? = null,
    @SerializedName("errors") val errors: List<ErrorDetailDto>? = null
) : Serializable
