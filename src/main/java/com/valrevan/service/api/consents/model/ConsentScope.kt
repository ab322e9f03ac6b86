/*
 * Gson model of one consent scope: a CdrScopeId, its name and description, and a historical date
 * kept as a raw string.
 */
package com.valrevan.service.api.consents.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.cdr.model.CdrScopeId

data class ConsentScope(
    @SerializedName(value = "scopeId") val scopeId: CdrScopeId?,
    @SerializedName(value = "scopeName") val scopeName: String?,
    @SerializedName(value = "description") val description: String?,
    @SerializedName(value = "historicalDate") val historicalDate: String?,
)
