package com.valrevan.service.api.payto.model

import com.google.gson.annotations.SerializedName

/**
 * The party that initiates a mandate's payments.
 */
data class PaymentInitiatorInfoDto(
    @SerializedName("party_name") val partyName: String? = null
)
