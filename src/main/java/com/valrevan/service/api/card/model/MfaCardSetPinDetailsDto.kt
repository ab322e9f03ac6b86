/*
 * Serializable payload for setting a card PIN through MFA, where fields default to null and JSON
 * accountId fills cardId.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MfaCardSetPinDetailsDto(
    @SerializedName("accountId") val cardId: String? = null,
    @SerializedName("newPin") val newPin: String? = null
): Serializable
