package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

/**
 * Alerts API response holding alerts_list.
 */
data class AlertsResponse(
    @SerializedName("alerts_list")
    val alertsList: List<AlertResponse>
)
