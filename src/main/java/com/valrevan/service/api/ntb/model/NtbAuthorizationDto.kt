package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * The authorisation a new-to-bank session hands back.
 */
data class NtbAuthorizationDto(
    @SerializedName("auth_code")
    val authCode: String? = null
)
