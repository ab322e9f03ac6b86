package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One account holder's decision on a change request; createdBy is the holder's id. */
data class Decision(
    @SerializedName("created_by")
    val createdBy: String? = null,
    @SerializedName("approval_status")
    val approvalStatus: ApprovalStatus? = null,
) : Serializable {

    enum class ApprovalStatus {
        @SerializedName("PENDING")
        PENDING,

        @SerializedName("APPROVED")
        APPROVED,

        @SerializedName("REJECTED")
        REJECTED
    }
}
