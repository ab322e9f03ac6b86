package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One deposit rate of a term deposit product, with the tiers it applies to.
 */
data class DepositRateDto(
    @SerializedName("depositRateType")
    val depositRateType: String? = null,
    @SerializedName("rate")
    val rate: String? = null,
    @SerializedName("applicationFrequency")
    val applicationFrequency: String? = null,
    @SerializedName("additionalValue")
    val additionalValue: String? = null,
    @SerializedName("tiers")
    val tiers: List<DepositRateTierDto>? = null
) : Serializable
