package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/** An application's status as the service sends it; any other value reads as null. */
enum class SubmitStatusDto {
    @SerializedName("active")
    ACTIVE,

    @SerializedName("pending_approval")
    PENDING_APPROVAL,

    @SerializedName("pending_pega")
    PENDING_PEGA,

    @SerializedName("pending_ev")
    PENDING_EV,

    @SerializedName("pending_ecdd")
    PENDING_ECDD
}
