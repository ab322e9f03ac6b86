package com.valrevan.service.api.cashflow.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A problem with one account's cash flow, such as no forecast for it; code names the problem.
 */
data class CashFlowErrorsDto(
    @SerializedName("code") val code: String? = null,
    @SerializedName("accountId") val accountId: String? = null
) : Serializable
