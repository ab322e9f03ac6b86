package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The product's constraints and deposit rates; either list may be absent.
 */
data class TermDepositProductDataDto(
    @SerializedName("constraints")
    val constraints: List<ConstraintDto>? = null,
    @SerializedName("depositRates")
    val depositRates: List<DepositRateDto>? = null
) : Serializable
