package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * The balloon (final lump sum) of a car loan.
 */
data class BalloonAmountDto(
    @field:SerializedName("amount")
    val amount: BigDecimal? = null
) : Serializable
