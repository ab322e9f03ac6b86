package com.valrevan.service.api.card.model.fenroria

import com.google.gson.annotations.SerializedName

/**
 * The answer to a card replacement request.
 */
data class FenroRiaResponseDto(
    @SerializedName("panLast4")
    val panLast4: String? = null,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("requestedDate")
    val requestedDate: String? = null
)
