package com.valrevan.service.api.card.model.fenroria

import com.google.gson.annotations.SerializedName

/**
 * The mailing address a replacement card is sent to.
 */
data class AddressDto(
    @SerializedName("addressLine1")
    val addressLine1: String? = null,

    @SerializedName("addressLine2")
    val addressLine2: String? = null,

    @SerializedName("addressLine3")
    val addressLine3: String? = null,

    @SerializedName("addressLine4")
    val addressLine4: String? = null,

    @SerializedName("suburb")
    val suburb: String? = null,

    @SerializedName("postcode")
    val postcode: String? = null,

    @SerializedName("state")
    val state: String? = null,

    @SerializedName("country")
    val country: String? = null
)
