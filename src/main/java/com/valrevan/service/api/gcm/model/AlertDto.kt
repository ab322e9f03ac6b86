/*
 * Holds one alert as Gson reads it from JSON, mapping snake_case keys onto fields and nesting info
 * and body objects.
 */
package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

/**
 * Creation and expiry times are read as numbers into Long.
 */
data class AlertDto(
        var id: String?,
        var text: String?,
        var read: Boolean?,
        @SerializedName("created_on")
        var createdOn: Long?,
        @SerializedName("expires_on")
        var expiresOn: Long?,
        @SerializedName("alert_info")
        var alertInfo: AlertInfoDto?,
        @SerializedName("alert_body")
        var alertBody: AlertBodyDto?
)
