/*
 * Gson model for the data payload of the card dispatch details response; it nests the dispatch
 * record and the flags, and every field defaults to null when absent.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key blockReclass differs in case from the property blockReClass, so the annotation, not
 * the property name, fixes the wire format.
 */
data class CardDispatchDetailsDataDto(
    @SerializedName("mac") val mac: String? = null,
    @SerializedName("panLast4") val panLast4: String? = null,
    @SerializedName("cardType") val cardType: CardType? = null,
    @SerializedName("issueDate") val issueDate: String? = null,
    @SerializedName("blockReclass") val blockReClass: String? = null,
    @SerializedName("cardActivationStatus") val cardActivationStatus: CardActivationStatus? = null,
    @SerializedName("cardProcessedStatus") val cardProcessedStatus: CardProcessedStatus? = null,
    @SerializedName("dispatchDetails") val dispatchDetails: CardDispatchDetailsDto? = null,
    @SerializedName("flags") val flags: CardDispatchFlagsDto? = null,
)
