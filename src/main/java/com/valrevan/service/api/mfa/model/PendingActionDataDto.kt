/*
 * Gson-mapped holder for pending activities and status details; each stays null when its key is
 * absent.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName

data class PendingActionDataDto(
    @SerializedName("activities") val list: List<PendingActionDto>? = null,
    @SerializedName("status_details") val status: ChallengeStatusDto? = null
)
