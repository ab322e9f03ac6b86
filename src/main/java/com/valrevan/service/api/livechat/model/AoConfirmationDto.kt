/*
 * Gson model for a confirmation payload carrying a token, record and account identifiers, first
 * name and email, each null when its key is missing.
 */
package com.valrevan.service.api.livechat.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AoConfirmationDto(
    @SerializedName("token")
    val token: String?,
    @SerializedName("recordId")
    val recordId: String?,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("accountId")
    val accountId: String?,
    @SerializedName("email")
    val email: String?
) : Serializable
