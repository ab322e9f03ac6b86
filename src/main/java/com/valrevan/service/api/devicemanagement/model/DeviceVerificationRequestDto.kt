/*
 * Body shared by checkDeviceVerification and triggerDeviceVerification. It has three non-null
 * strings under JSON keys identical to the property names.
 */
package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

data class DeviceVerificationRequestDto(
    @SerializedName("deviceName") val deviceName: String,
    @SerializedName("deviceType") val deviceType: String,
    @SerializedName("applicationName") val applicationName: String
)
