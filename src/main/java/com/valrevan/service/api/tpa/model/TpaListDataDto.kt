/*
 * Payload listing connected parties and platforms; the list may be null.
 */
package com.valrevan.service.api.tpa.model

data class TpaListDataDto(
    val connectedPartyAndPlatformList: List<TpaConnectedPartyDto>? = null
)
