/*
 * Wraps the device-credentials registration data under a single Gson-serialized "data" key.
 */
package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

data class RegisterDeviceCredentialsRequestWrapperDto(
    @SerializedName("data")
    val data: RegisterDeviceCredentialsDataDto
)
