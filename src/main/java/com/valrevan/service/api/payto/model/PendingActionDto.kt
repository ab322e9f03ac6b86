package com.valrevan.service.api.payto.model

import com.google.gson.annotations.SerializedName

/**
 * An action on a mandate that waits for the user: its type ("CREATE" or "AMEND"), its id, and for
 * an amendment the changes it would make.
 */
data class PendingActionDto(
    @SerializedName("type") val type: String? = null,
    @SerializedName("pending_action_id") val pendingActionId: String? = null,
    @SerializedName("details") val details: Details? = null
) {
    /** The details of a pending action; amendment is set for an "AMEND" action. */
    data class Details(
        @SerializedName("amendment") val amendment: PendingActionAmendmentDto? = null
    )
}
