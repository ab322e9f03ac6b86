/*
 * Logout payload pairing a required client id with a required refresh token under camelCase keys.
 */
package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

data class LogoutRequestDto constructor(
    @SerializedName("clientId")
    val clientId: String,
    @SerializedName("refreshToken")
    val refreshToken: String
)
