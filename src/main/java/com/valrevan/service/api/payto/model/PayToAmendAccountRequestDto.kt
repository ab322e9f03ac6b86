package com.valrevan.service.api.payto.model

import com.google.gson.annotations.SerializedName

/**
 * Moves the mandate mandateId onto the account accountId.
 */
data class PayToAmendAccountRequestDto(
    @SerializedName("mandate_id") val mandateId: String,
    @SerializedName("account_id") val accountId: String
)
