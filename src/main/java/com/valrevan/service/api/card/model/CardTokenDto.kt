package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

/**
 * One wallet token of a card: its reference id and its status ("A" for active).
 */
data class CardTokenDto(
    @SerializedName("tokenRefId") var tokenRefId: String? = null,
    @SerializedName("status") var status: String? = null
)
