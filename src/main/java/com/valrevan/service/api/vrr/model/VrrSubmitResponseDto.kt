package com.valrevan.service.api.vrr.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The answer to a submitted rate review: the template it used and whether the facility and each
 * of its accounts could be reviewed.
 */
data class VrrSubmitResponseDto(
    @SerializedName("template") val template: String? = null,
    @SerializedName("eligibility") val eligibility: Eligibility? = null
) : Serializable {

    /** The facility's eligibility, with the reason when it is not eligible, and its accounts'. */
    data class Eligibility(
        @SerializedName("facilityEligible") val facilityEligible: Boolean? = null,
        @SerializedName("facilityIneligibleReason") val facilityIneligibleReason: String? = null,
        @SerializedName("accounts") val accounts: List<VrrAccountSubmitDto>? = null
    ) : Serializable
}
