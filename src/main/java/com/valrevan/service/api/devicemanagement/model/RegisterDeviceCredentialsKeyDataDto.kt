package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

/**
 * A public key as sent to the server: the key algorithm and the key in PEM form.
 */
data class RegisterDeviceCredentialsKeyDataDto(
    @SerializedName("keyType")
    val keyType: String,
    @SerializedName("pem")
    val pem: String
)
