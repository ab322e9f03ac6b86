package com.valrevan.service.api.threefa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The body of the register-party call. The service fills in the device type and install id.
 */
data class RegisterPartyRequestDto(
    @SerializedName("deviceType")
    val deviceType: String? = null,
    @SerializedName("installId")
    val installId: String? = null
) : Serializable
