package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

/**
 * Single alert from the Alerts API response (alerts_list[]).
 */
data class AlertResponse(
    @SerializedName("heading")
    val heading: String,
    @SerializedName("hero-image")
    val heroImage: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("metadata")
    val metadata: AlertMetadata? = null,
    @SerializedName("body")
    val body: List<AlertBodyItem>? = null,
    @SerializedName("actions")
    val actions: List<AlertAction>? = null
)
