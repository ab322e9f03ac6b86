/*
 * Models one bell notification that both the list and detail replies share, with a read flag and
 * nested content and alert parameters.
 */
package com.valrevan.service.api.bellNotifications.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * createdOn stays as raw text, and nothing here parses it as a date.
 */
data class BellNotificationDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("createdOn") val createdOn: String? = null,
    @SerializedName("read") val read: Boolean? = null,
    @SerializedName("customParameters") val customParameters: CustomParametersDto? = null,
    @SerializedName("content") val content: NotificationContentDto? = null,
) : Serializable
