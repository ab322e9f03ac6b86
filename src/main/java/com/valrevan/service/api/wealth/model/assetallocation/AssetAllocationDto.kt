package com.valrevan.service.api.wealth.model.assetallocation

import com.google.gson.annotations.SerializedName

/**
 * A portfolio's allocation, one entry per asset class; a class the portfolio does not hold is
 * missing.
 */
data class AssetAllocationDto(
    @SerializedName("equitiesDomestic") val equitiesDomestic: AssetClassDto? = null,
    @SerializedName("equitiesInternational") val equitiesInternational: AssetClassDto? = null,
    @SerializedName("fixedInterestDomestic") val fixedInterestDomestic: AssetClassDto? = null,
    @SerializedName("fixedInterestInternational") val fixedInterestInternational: AssetClassDto? = null,
    @SerializedName("exchangeTradedOption") val exchangeTradedOption: AssetClassDto? = null,
    @SerializedName("property") val property: AssetClassDto? = null,
    @SerializedName("cash") val cash: AssetClassDto? = null,
    @SerializedName("other") val other: AssetClassDto? = null
)
