/*
 * Carries a payee lookup result as Gson parses it: the mac string, confirmed data and central
 * matching outcome, each null when absent.
 */
package com.valrevan.service.api.payee.model

import com.google.gson.annotations.SerializedName

data class PayeeLookupResponseDto(
    @SerializedName("mac") val mac: String? = null,
    @SerializedName("confirmedData") val confirmedData: ConfirmedDataDto? = null,
    @SerializedName("centralMatchingOutcome") val centralMatchingOutcome: MatchingOutcome? = null
)
