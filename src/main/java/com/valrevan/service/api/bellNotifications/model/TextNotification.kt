package com.valrevan.service.api.bellNotifications.model

import com.google.gson.annotations.SerializedName

/**
 * Text notification with plain text content and optional formatting
 *
 * @property type Content type (text)
 * @property content Plain text content
 * @property formatting Formatting items keyed by formatting type (e.g. "datetime")
 */
data class TextNotification(
    @SerializedName("type")
    val type: String? = null,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("formatting")
    val formatting: Map<String, FormattingItem>? = null
) : NotificationBodyItem
