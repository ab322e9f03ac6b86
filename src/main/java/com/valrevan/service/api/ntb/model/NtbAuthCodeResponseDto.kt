package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * A new-to-bank status answer with the auth code to continue with.
 */
open class NtbAuthCodeResponseDto(
    @SerializedName("status")
    val status: Long? = null,

    @SerializedName("code")
    val code: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("auth_code")
    val authCode: String? = null
)
