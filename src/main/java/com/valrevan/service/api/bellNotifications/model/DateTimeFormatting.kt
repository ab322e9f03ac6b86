/*
 * Describes a date-time formatting item as format, timezone and value strings, for use wherever a
 * FormattingItem is expected.
 */
package com.valrevan.service.api.bellNotifications.model

import com.google.gson.annotations.SerializedName

data class DateTimeFormatting(
    @SerializedName("format") val format: String? = null,
    @SerializedName("timezone") val timezone: String? = null,
    @SerializedName("value") val value: String? = null,
) : FormattingItem
