/*
 * Gson request body holding a nullable list of device identifiers under the "devices" key;
 * Serializable.
 */
package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DeactivateDevicesRequestDto(
    @SerializedName("devices") val devices: List<DeviceIdDto>? = null
) : Serializable
