package com.valrevan.service.api.npp.model

import com.google.gson.annotations.SerializedName

/**
 * Registers a PayID against an account. Callers pass the values positionally.
 */
data class RegisterNppRequestDto(
    @field:SerializedName("pay_id")
    val payId: String,

    @field:SerializedName("type")
    val type: String,

    @field:SerializedName("resource_id")
    val resourceId: String,

    @field:SerializedName("account_name")
    val accountName: String,

    @field:SerializedName("pay_id_name")
    val payIdName: String
)
