/*
 * Describes a connected party together with its platform consents and individual authorities.
 */
package com.valrevan.service.api.tpa.model

/**
 * Every field defaults to null, so callers may omit any of them.
 */
data class TpaConnectedPartyDto(
    val connectionId: String? = null,
    val connectionName: String? = null,
    val connectionType: TpaConnectionType? = null,
    val partyInfo: TpaPartyInfo? = null,
    val status: TpaConnectionStatus? = null,
    val logoURI: String? = null,
    val connectedPlatformConsents: List<TpaPlatformConsentItemDto>? = null,
    val authorities: List<TpaIndividualConsentDto>? = null
)
