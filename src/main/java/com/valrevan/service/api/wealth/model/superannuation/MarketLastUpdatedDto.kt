package com.valrevan.service.api.wealth.model.superannuation

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * When the market data was last updated, as the service's string. It may be missing.
 */
data class MarketLastUpdatedDto(
    @SerializedName("timestamp") val timestamp: String? = null
) : Dto()
