/*
 * Gson-mapped wrapper for a list of PendingActionV2Dto entries, null when absent.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName

data class PendingActionV2DataDto(
    @SerializedName("activities") val list: List<PendingActionV2Dto>? = null
)
