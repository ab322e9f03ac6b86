/*
 * Top-level payload that getEligibility emits, holding the resource id, a template string and the
 * nested eligibility.
 */
package com.valrevan.service.api.vrr.model

import com.google.gson.annotations.SerializedName

data class VrrEligibilityResponseDto(
    @SerializedName("resourceId") val resourceId: String? = null,
    @SerializedName("template") val template: String? = null,
    @SerializedName("eligibility") val eligibility: VrrEligibilityDto? = null
)
