/*
 * Wraps one non-null status string in an immutable data class.
 */
package com.valrevan.service.api.consents.model

data class AmendConsentDataDto(
    val status: String
)
