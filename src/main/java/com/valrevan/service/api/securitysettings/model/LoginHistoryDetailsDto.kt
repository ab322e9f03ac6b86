package com.valrevan.service.api.securitysettings.model

import com.google.gson.annotations.SerializedName

/**
 * One login-history entry read by Gson from snake_case keys: event name, source object name,
 * last-updated date kept as a raw string, channel and a nested summary object. Every field may be
 * null.
 */
data class LoginHistoryDetailsDto(
        @SerializedName("event_name")
        var eventName: String? = null,
        @SerializedName("source_object_name")
        var sourceObjectName: String? = null,
        @SerializedName("last_updated_date")
        var lastUpdatedDate: String? = null,
        @SerializedName("channel")
        var channel: String? = null,
        @SerializedName("summary")
        var summary: Summary? = null
)
