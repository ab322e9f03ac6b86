/*
 * Serializable payload with a required device name, application name and device type, plus an
 * optional secret question list that defaults to null, under snake_case Gson keys.
 */
package com.valrevan.service.api.twofa.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VerifyDeviceRequestDto(
        @SerializedName("device_name")
        val deviceName: String,

        @SerializedName("application_name")
        val applicationName: String,

        @SerializedName("device_type")
        val deviceType: String,

        @SerializedName("secret_qnas")
        val secretQAndA: List<SecretQAndADto>? = null
) : Serializable
