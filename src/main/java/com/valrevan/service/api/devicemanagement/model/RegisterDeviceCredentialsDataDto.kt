package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

/**
 * The body of a device credentials registration: one entry a key, in the order given.
 */
data class RegisterDeviceCredentialsDataDto(
    @SerializedName("keys")
    val keys: List<RegisterDeviceCredentialsKeyDto>
)
