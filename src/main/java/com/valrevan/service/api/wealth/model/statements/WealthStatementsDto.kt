package com.valrevan.service.api.wealth.model.statements

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The statements of a wealth account, as the service answers without a data wrapper; a missing
 * list reads as empty.
 */
data class WealthStatementsDto(
    @SerializedName("statements") val statements: List<WealthStatementDto> = emptyList()
) : Dto() {

    /** One statement: its id and name, the period it covers (ISO date-times) and its PDF. */
    data class WealthStatementDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("statementName") val statementName: String? = null,
        @SerializedName("startDate") val startDate: String? = null,
        @SerializedName("endDate") val endDate: String? = null,
        @SerializedName("statementPdfUrl") val statementPdfUrl: String? = null
    )
}
