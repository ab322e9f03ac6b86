package com.valrevan.service.api.payto.model

import com.google.gson.annotations.SerializedName

/**
 * The user's payment mandates, in the order the service lists them; a missing list reads as
 * empty.
 */
data class PaymentMandatesDto(
    @SerializedName("payment_mandates") val paymentMandates: List<PaymentMandateDto> = emptyList()
)
