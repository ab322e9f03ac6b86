/*
 * Gson-mapped exchange rate. Currency codes and date are nullable strings, and rate is a non-null
 * BigDecimal so it keeps decimal precision.
 */
package com.valrevan.service.api.exchangerate.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

import java.math.BigDecimal

data class ExchangeRateDto(
    @SerializedName("from")
    val from: String?,
    @SerializedName("to")
    val to: String?,
    @SerializedName("fxDate")
    val date: String?,
    @SerializedName("rate")
    val rate: BigDecimal
) : Dto()
