/*
 * Serializable Gson model of card details: a card type, an opt-in flag read from the opted_in key
 * and an NtbAddressDto address, all optional.
 */
package com.valrevan.service.api.offset.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.ntb.model.NtbAddressDto
import java.io.Serializable

data class OffsetCardDetailsDto(
    @SerializedName("card_type")
    val cardType: String? = null,

    @SerializedName("opted_in")
    val isOptedIn: Boolean? = null,

    @SerializedName("address")
    val address: NtbAddressDto? = null,
) : Serializable
