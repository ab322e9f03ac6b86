/*
 * Wraps one non-null trace identifier string in an immutable data class.
 */
package com.valrevan.service.api.consents.model

data class AmendConsentMetaDto(
    val traceId: String
)
