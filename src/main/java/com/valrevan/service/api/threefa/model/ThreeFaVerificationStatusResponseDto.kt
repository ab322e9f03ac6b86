/*
 * Models the ThreeFa verification status reply, with a status plus access and refresh tokens,
 * scope and two expiry values. Gson maps each field from its snake_case JSON key.
 */
package com.valrevan.service.api.threefa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ThreeFaVerificationStatusResponseDto(

    @SerializedName("status") val status: String?,

    @SerializedName("access_token") val accessToken: String,

    @SerializedName("refresh_token") val refreshToken: String,

    @SerializedName("scope") val scope: String?,

    @SerializedName("expires_in") val expiresIn: Long?,

    @SerializedName("refresh_token_expires_in") val refreshTokenExpiresIn: Long?

) : Serializable
