/*
 * Payload holding the connected party for a single-consent response.
 */
package com.valrevan.service.api.tpa.model

data class TpaIndividualConsentDataDto(
    val connectedPartyDetails: TpaConnectedPartyDto? = null
)
