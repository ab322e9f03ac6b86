/*
 * Pairs nullable amend-consent data and meta DTOs in one update envelope.
 */
package com.valrevan.service.api.consents.model

data class UpdateConsentWrapperDto(
    val data: AmendConsentDataDto?,
    val meta: AmendConsentMetaDto?
)
