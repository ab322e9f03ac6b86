package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * The code a joint applicant was invited with.
 */
data class InvitationCodeDto(
    @SerializedName("invitation_code")
    val invitationCode: String
)
