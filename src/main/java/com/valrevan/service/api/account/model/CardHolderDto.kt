package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

/**
 * An additional card holder on an account: the card's account number, the holder's name and the
 * card's status.
 */
data class CardHolderDto(
    @SerializedName("accountNumber")
    val accountNumber: String? = null,

    @SerializedName("accountName")
    val accountName: String? = null,

    @SerializedName("statusDescription")
    val statusDescription: String? = null
)
