package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

/**
 * A device registered to the customer, with the app installations on it.
 */
data class DeviceDto(
    @SerializedName("model")
    val model: String? = null,

    @SerializedName("deviceName")
    val deviceName: String? = null,

    @SerializedName("deviceId")
    val deviceId: String? = null,

    @SerializedName("lastAccessDate")
    val lastAccessDate: String? = null,

    @SerializedName("lastAccessLocation")
    val lastAccessLocation: String? = null,

    @SerializedName("applications")
    val applications: List<ApplicationDto>? = null
)
