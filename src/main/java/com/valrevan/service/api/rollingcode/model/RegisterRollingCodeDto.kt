package com.valrevan.service.api.rollingcode.model

import com.google.gson.annotations.SerializedName

/**
 * Registers this device's rolling-code authenticator for the user named by mac.
 */
class RegisterRollingCodeDto {
    @SerializedName("mac")
    var mac: String? = null

    @SerializedName("device_id")
    var deviceId: String? = null
}
