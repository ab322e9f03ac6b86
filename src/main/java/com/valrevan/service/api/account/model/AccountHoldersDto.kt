package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

/**
 * One holder of an account as the account summary lists it.
 */
data class AccountHoldersDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("tax_status")
    val taxStatus: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("mac")
    val mac: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null
)
