/*
 * Gson model of a repayment arrangement: dates and frequency as raw strings plus an FaAmountDto
 * amount.
 */
package com.valrevan.service.api.quabeza.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is nullable with a null default, so missing JSON keys stay null.
 */
data class FaRepaymentDto(
    @SerializedName("arrangementStartDate")
    val arrangementStartDate: String? = null,
    @SerializedName("arrangementEndDate")
    val arrangementEndDate: String? = null,
    @SerializedName("repaymentAmount")
    val repaymentAmount: FaAmountDto? = null,
    @SerializedName("frequency")
    val frequency: String? = null
) : Serializable
