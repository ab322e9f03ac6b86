package com.valrevan.service.api.marketplace.model

import com.google.gson.annotations.SerializedName

/**
 * A gift card's balance, expiry and the address to check the balance at.
 */
data class GiftCardDetailsDto(
    @SerializedName("balance")
    val balance: String? = null,

    @SerializedName("expiryDate")
    val expiryDate: String? = null,

    @SerializedName("balanceCheckUrl")
    val balanceCheckUrl: String? = null
)
