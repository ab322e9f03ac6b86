package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A term deposit product as the product endpoint returns it, under "data".
 */
data class TermDepositProductResponseDto(
    @SerializedName("data")
    val data: TermDepositProductDataDto
) : Serializable
