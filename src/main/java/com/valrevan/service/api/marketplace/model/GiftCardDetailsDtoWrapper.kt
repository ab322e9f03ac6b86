package com.valrevan.service.api.marketplace.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The details of the asked gift cards, one entry per order reference.
 */
class GiftCardDetailsDtoWrapper(
    @SerializedName("giftCardDetails")
    val giftCardDetails: List<GiftCardDetailsDto>? = null
) : Dto()
