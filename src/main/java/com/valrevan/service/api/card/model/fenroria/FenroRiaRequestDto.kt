package com.valrevan.service.api.card.model.fenroria

import com.google.gson.annotations.SerializedName

/**
 * A card replacement request: why the card is replaced, when it was lost or stolen, and where the
 * new card goes.
 */
data class FenroRiaRequestDto(
    @SerializedName("replacementReason")
    val replacementReason: String? = null,

    @SerializedName("lsDate")
    val lsDate: String? = null,

    @SerializedName("mailingAddress")
    val mailingAddress: AddressDto? = null
)
