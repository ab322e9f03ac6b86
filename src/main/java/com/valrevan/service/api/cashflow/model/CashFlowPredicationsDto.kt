package com.valrevan.service.api.cashflow.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * One forecast month, shaped like a stats month: label is the month's first day (yyyy-MM-dd), cr
 * the money expected in, dr out (negative) and sum the net.
 */
data class CashFlowPredicationsDto(
    @SerializedName("label") val label: String = "",
    @SerializedName("cr") val cr: BigDecimal = BigDecimal.ZERO,
    @SerializedName("dr") val dr: BigDecimal = BigDecimal.ZERO,
    @SerializedName("sum") val sum: BigDecimal = BigDecimal.ZERO
) : Serializable
