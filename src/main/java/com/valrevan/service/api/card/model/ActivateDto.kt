package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

/**
 * Activates a card: the card number first, then the card's id. The same type comes back as the
 * result.
 */
data class ActivateDto(
    @SerializedName("cardNumber")
    val cardNumber: String? = null,

    @SerializedName("cardId")
    val cardId: String? = null
)
