package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

/**
 * One account the push registration now covers.
 */
data class RegisterAccountDto(
    @SerializedName("account_id")
    val accountId: String? = null
)
