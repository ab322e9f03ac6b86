/*
 * Gson model for cash flow summary settings: account ids (empty by default), an optional date
 * range, net off and forecast on unless the JSON says otherwise.
 */
package com.valrevan.service.api.preference.model.dashboard

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.preference.model.MicroDto

data class CashFlowSummaryConfigDto(
    @SerializedName("accountIds")
    val accountIds: List<String> = emptyList(),

    @SerializedName("defaultDateRange")
    val defaultDateRange: Int? = null,

    @SerializedName("net")
    val showNet: Boolean = false,

    @SerializedName("forecast")
    val showForecast: Boolean = true
) : MicroDto<CashFlowSummaryConfigDto?>()
