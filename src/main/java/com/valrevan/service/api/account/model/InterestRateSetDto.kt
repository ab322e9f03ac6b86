package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

/**
 * One rate set as the interest rates service sends it. Every field may be absent; the mappers
 * reject a set without rate type, category, calculation method or tiers.
 */
data class InterestRateSetDto(
    @SerializedName("rate_type")
    val rateType: String? = null,
    @SerializedName("rate_category")
    val rateCategory: String? = null,
    @SerializedName("start_date")
    val startDate: String? = null,
    @SerializedName("end_date")
    val endDate: String? = null,
    @SerializedName("expiry_date")
    val expiryDate: String? = null,
    @SerializedName("calculation_method")
    val calculationMethod: String? = null,
    @SerializedName("tiers")
    val tiers: List<InterestTierDto>? = null,
)
