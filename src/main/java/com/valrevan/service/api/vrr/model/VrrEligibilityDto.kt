/*
 * Holds facility-level eligibility from the eligibility response. The per-account list may itself
 * be null, not just empty.
 */
package com.valrevan.service.api.vrr.model

import com.google.gson.annotations.SerializedName

data class VrrEligibilityDto(
    @SerializedName("facilityEligible") val facilityEligible: Boolean? = null,
    @SerializedName("facilityIneligibleReason") val facilityIneligibleReason: String? = null,
    @SerializedName("accounts") val accounts: List<VrrAccountEligibilityDto>? = null
) {

    /**
     * These ineligible-reason code strings are kept next to the reason fields they relate to.
     */
    companion object {
        const val INELIGIBLE_REASON_VRR_IN_FLIGHT = "VRR_IN_FLIGHT"
        const val INELIGIBLE_REASON_NOT_ACCOUNT_OWNER: String = "NOT_ACCOUNT_OWNER"
        const val INELIGIBLE_REASON_UNSUPPORTED_THIRD_PARTY: String = "UNSUPPORTED_THIRD_PARTY"
    }
}
