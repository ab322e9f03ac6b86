/*
 * Serializable payload for MFA card activation, where both fields default to null and JSON
 * accountId fills cardId.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MfaCardActivateDetailsDto(
    @SerializedName("accountId") val cardId: String? = null,
    @SerializedName("cardNumber") val cardNumber: String? = null
): Serializable
