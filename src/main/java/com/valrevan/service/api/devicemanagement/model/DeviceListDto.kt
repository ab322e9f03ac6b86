package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

/**
 * The customer's registered devices; null when the service sends none.
 */
data class DeviceListDto(
    @SerializedName("devices")
    val devices: List<DeviceDto>? = null
)
