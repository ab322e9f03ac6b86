package com.valrevan.service.api.cashflow.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The cash flow of the chosen accounts: past months (stats) and, when forecasting is on, the
 * months ahead (predictions); error lists the accounts whose figures are missing. An answer
 * without data reads as no months.
 */
data class CashFlowDto(
    @SerializedName("data") val data: DataDto = DataDto(),
    @SerializedName("error") val error: ErrorDto? = null
) : Serializable {

    /** The months, oldest first. */
    data class DataDto(
        @SerializedName("stats") val stats: List<CashFlowStatsDto> = emptyList(),
        @SerializedName("predictions") val predictions: List<CashFlowPredicationsDto>? = null
    ) : Serializable

    /** The per-account problems. */
    data class ErrorDto(
        @SerializedName("errors") val errors: List<CashFlowErrorsDto>? = null
    ) : Serializable
}
