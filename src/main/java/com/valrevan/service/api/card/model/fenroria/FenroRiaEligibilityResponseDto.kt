package com.valrevan.service.api.card.model.fenroria

import com.google.gson.annotations.SerializedName

/**
 * Whether a card can be replaced: the card's state and any replacement already ordered.
 */
data class FenroRiaEligibilityResponseDto(
    @SerializedName("duplicateOrder")
    val duplicateOrder: DuplicateOrderDto? = null,

    @SerializedName("panLast4")
    val panLast4: String? = null,

    @SerializedName("issueDate")
    val issueDate: String? = null,

    @SerializedName("reason")
    val reason: String? = null,

    @SerializedName("blockReclassCode")
    val blockReclassCode: String? = null,

    @SerializedName("reasonCode")
    val reasonCode: String? = null,

    @SerializedName("cardActivationStatus")
    val cardActivationStatus: String? = null,

    @SerializedName("isExtendExpiry")
    val isExtendExpiry: Boolean? = null,

    @SerializedName("plasticOutCounts")
    val plasticOutCounts: Int? = null
)
