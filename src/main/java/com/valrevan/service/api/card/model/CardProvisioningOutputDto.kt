/*
 * Gson-mapped provisioning result holding a display name, the card's last four digits and an
 * opaque payment card string.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

data class CardProvisioningOutputDto(
    @SerializedName("displayName") val displayName: String,
    @SerializedName("lastFourDigits") val lastFourDigits: String,
    @SerializedName("opaquePaymentCard") val opaquePaymentCard: String
)
