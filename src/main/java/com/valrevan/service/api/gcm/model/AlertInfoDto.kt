/*
 * Identifies the object an alert points to and its category, read from snake_case JSON keys.
 */
package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

data class AlertInfoDto(
        @SerializedName("object_id")
        var id: String?,
        @SerializedName("object_type")
        var type: String?,
        @SerializedName("alert_category")
        var alertCategory: String?
)
