package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

/**
 * A new PIN for a card: the PIN first, then the card's id. The same type comes back as the result.
 */
data class PinDto(
    @SerializedName("newPin")
    val newPin: String? = null,

    @SerializedName("cardId")
    val cardId: String? = null
)
