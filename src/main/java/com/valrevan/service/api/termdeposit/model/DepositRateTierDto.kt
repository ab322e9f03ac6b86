package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One tier of a deposit rate: its unit, how the rate applies and when.
 */
data class DepositRateTierDto(
    @SerializedName("unitOfMeasure")
    val unitOfMeasure: String? = null,
    @SerializedName("rateApplicationMethod")
    val rateApplicationMethod: String? = null,
    @SerializedName("applicabilityConditions")
    val applicabilityConditions: ApplicabilityConditionsDto
) : Serializable
