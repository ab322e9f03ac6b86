package com.valrevan.service.api.card.model.fenroria

import com.google.gson.annotations.SerializedName

/**
 * A replacement already ordered for the card: when, and its status.
 */
data class DuplicateOrderDto(
    @SerializedName("orderedDate")
    val orderedDate: String? = null,

    @SerializedName("status")
    val status: String? = null
)
