package com.valrevan.service.api.payto.model

import com.google.gson.annotations.SerializedName

/**
 * Authorises or declines the pending action pendingActionId of the mandate mandateId.
 */
data class PayToChangeMfaRequiredRequestDto(
    @SerializedName("mandate_id") val mandateId: String,
    @SerializedName("pending_action_id") val pendingActionId: String
)
