package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A new-to-bank application as the service returns it: its id, type, status and lifetime, with the
 * application's details under "payload". Every field may be absent.
 */
data class NtbApplicationResponseDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("application_type")
    val applicationType: String? = null,
    @SerializedName("cancel_reason")
    val cancelReason: String? = null,
    @SerializedName("status")
    val status: Status? = null,
    @SerializedName("created_date")
    val createdDate: String? = null,
    @SerializedName("time_to_live")
    val timeToLive: Int? = null,
    @SerializedName("payload")
    val payload: NtbUpdateApplicationRequestDto? = null
) : Serializable {

    /** The application's state; an unknown value from the service reads as null. */
    enum class Status {
        STATUS_DRAFT,
        STATUS_SUBMITTED,
        STATUS_APPROVED,
        STATUS_FAILED,
        STATUS_EXPIRED,
        STATUS_COMPLETE,
        STATUS_CANCELLED,
        STATUS_DECLINED,
        STATUS_PENDING_APPROVAL,
        STATUS_PENDING_PEGA,
        STATUS_PENDING_EV,
        STATUS_PENDING_ECDD,
        STATUS_EV_REJECTED,
        STATUS_ECDD_REJECTED
    }
}
