package com.valrevan.service.api.wealth.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * How much a group of holdings moved today, as an amount and in percent.
 */
data class DailyMovementDto(
    @SerializedName("dailyMovementAmount") val dailyMovementAmount: BigDecimal? = null,
    @SerializedName("dailyMovementPercent") val dailyMovementPercent: BigDecimal? = null
)
