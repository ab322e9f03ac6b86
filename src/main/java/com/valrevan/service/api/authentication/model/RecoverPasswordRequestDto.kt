package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The forgotten-password request; it is also the extra of the matching MFA challenge.
 */
data class RecoverPasswordRequestDto(
    @SerializedName("mac")
    val mac: String,

    @SerializedName("phoneNumber")
    val phoneNumber: String
) : java.io.Serializable
