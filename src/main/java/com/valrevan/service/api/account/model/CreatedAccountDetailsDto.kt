package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

/**
 * The account an application opened, once it exists: its BSB and account number.
 */
class CreatedAccountDetailsDto(
    @SerializedName("bsb")
    val bsb: String?,
    @SerializedName("account_number")
    val accountNumber: String?
)
