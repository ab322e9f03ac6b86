/*
 * Has the same four fields and JSON keys as VrrAccountEligibilityDto. It also implements
 * java.io.Serializable, so instances can go through Java serialization.
 */
package com.valrevan.service.api.vrr.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VrrAccountSubmitDto(
    @SerializedName("resourceId") val resourceId: String? = null,
    @SerializedName("eligible") val eligible: Boolean? = null,
    @SerializedName("ineligibleReasonCode") val ineligibleReasonCode: String? = null,
    @SerializedName("ineligibleReasonDescription") val ineligibleReasonDescription: String? = null
) : Serializable
