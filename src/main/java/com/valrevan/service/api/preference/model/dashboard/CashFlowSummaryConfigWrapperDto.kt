/*
 * Keep-annotated MicroDto holding an optional cash flow summary config; when the argument is
 * omitted, it wraps null.
 */
package com.valrevan.service.api.preference.model.dashboard

import androidx.annotation.Keep

import com.valrevan.service.api.preference.model.MicroDto

@Keep
class CashFlowSummaryConfigWrapperDto(cashFlowSummaryConfigDto: CashFlowSummaryConfigDto? = null) :
    MicroDto<CashFlowSummaryConfigDto?>(cashFlowSummaryConfigDto)
