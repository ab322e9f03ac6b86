/*
 * Gson model for one account's eligibility inside VrrEligibilityDto.accounts. Every field is
 * nullable and stays null when its key is missing.
 */
package com.valrevan.service.api.vrr.model

import com.google.gson.annotations.SerializedName

data class VrrAccountEligibilityDto(
    @SerializedName("resourceId") val resourceId: String? = null,
    @SerializedName("eligible") val eligible: Boolean? = null,
    @SerializedName("ineligibleReasonCode") val ineligibleReasonCode: String? = null,
    @SerializedName("ineligibleReasonDescription") val ineligibleReasonDescription: String? = null
)
