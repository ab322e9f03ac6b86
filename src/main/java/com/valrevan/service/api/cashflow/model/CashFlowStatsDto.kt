package com.valrevan.service.api.cashflow.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * One month of money in and out: label is the month's first day (yyyy-MM-dd), cr what came in, dr
 * what went out (negative) and sum the net.
 */
data class CashFlowStatsDto(
    @SerializedName("label") val label: String = "",
    @SerializedName("cr") val cr: BigDecimal = BigDecimal.ZERO,
    @SerializedName("dr") val dr: BigDecimal = BigDecimal.ZERO,
    @SerializedName("sum") val sum: BigDecimal = BigDecimal.ZERO
) : Serializable
