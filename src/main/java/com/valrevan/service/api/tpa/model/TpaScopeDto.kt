/*
 * Holds one scope's id, name, description and historical date, each of which may be left null.
 */
package com.valrevan.service.api.tpa.model

data class TpaScopeDto(
    val scopeId: TpaScopeId? = null,
    val scopeName: String? = null,
    val description: String? = null,
    val historicalDate: String? = null
)
