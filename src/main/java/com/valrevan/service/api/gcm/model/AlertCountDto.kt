package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

/**
 * This class is designed to be used with Gson library.
 * It represents a data transfer object.
 */
data class AlertCountDto(
    @SerializedName("total_alerts")
    var total: Long,
    @SerializedName("unread_alerts")
    var unread: Long,
    @SerializedName("unseen_alerts")
    var unseen: Long
)
