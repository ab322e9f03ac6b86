package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

/**
 * An account's identifiers as the server sends them. Each may be missing; the no-argument form
 * stands for an account that came without identifiers.
 */
data class AccountIdentifiersDto(
    @field:SerializedName("resourceId")
    val resourceId: String? = null,
    @field:SerializedName("accountNumber")
    val accountNumber: String? = null,
    @field:SerializedName("bsb")
    val bsb: String? = null
)
