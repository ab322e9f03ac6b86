package com.valrevan.service.api.marketplace.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The gift card catalogue: its suppliers; null when the service sends none.
 */
class MarketplaceCatalogueDto(
    @SerializedName("giftCardCatalogue")
    val giftCardCatalogue: List<SupplierDto>? = null
) : Dto()
