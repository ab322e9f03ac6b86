package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The answer to approving a joint account application: the new account at the top level, and
 * under data whether an MFA challenge must be passed first.
 */
class JointAccountApprovalDto(
    @SerializedName("account_name")
    val accountName: String? = null,

    @SerializedName("bsb")
    val bsb: String? = null,

    @SerializedName("account_number")
    val accountNumber: String? = null,

    @SerializedName("resource_id")
    val resourceId: String? = null,

    @SerializedName("channel_id")
    val channelId: String? = null
) : ChannelResponseWrapperDto<JointAccountApprovalDto.ChallengeDto>() {

    data class ChallengeDto(
        @SerializedName("activity_id")
        val activityId: String? = null,

        @SerializedName("challenge_required")
        val challengeRequired: Boolean? = null
    )
}
