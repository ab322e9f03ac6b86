/*
 * Party details carrying only an optional connection name.
 */
package com.valrevan.service.api.tpa.model

data class TpaPartyInfo(
    val connectionName: String? = null
)
