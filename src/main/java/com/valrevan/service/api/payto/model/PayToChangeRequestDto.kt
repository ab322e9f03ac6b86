package com.valrevan.service.api.payto.model

import com.google.gson.annotations.SerializedName

/**
 * Suspends, resumes or cancels the mandate named by mandateId.
 */
data class PayToChangeRequestDto(
    @SerializedName("mandate_id") val mandateId: String
)
