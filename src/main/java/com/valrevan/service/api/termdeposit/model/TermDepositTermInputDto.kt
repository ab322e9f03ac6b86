package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName

/**
 * A term to roll a deposit over for: how many of unitOfMeasure (the service's unit name).
 */
data class TermDepositTermInputDto(
    @SerializedName("rate") val rate: Int,
    @SerializedName("unitOfMeasure") val unitOfMeasure: String
)
