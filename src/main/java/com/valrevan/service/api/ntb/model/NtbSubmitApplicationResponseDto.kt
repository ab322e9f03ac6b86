package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.mfa.model.MfaChallengeRequired
import java.io.Serializable

/**
 * The submit-application response. The service sends the application's details either at the top
 * level or in a nested "application" object; SubmitApplicationResponseMapper prefers the nested
 * ones. Every field may be absent. activityId and challengeRequired carry a step-up challenge.
 */
data class NtbSubmitApplicationResponseDto(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("auth_code")
    val authCode: String? = null,
    @SerializedName("created_date")
    val createdDate: String? = null,
    @SerializedName("time_to_live")
    val timeToLive: Int? = null,
    @SerializedName("resource_id")
    val resourceId: String? = null,
    @SerializedName("bsb")
    val bsb: String? = null,
    @SerializedName("account_number")
    val accountNumber: String? = null,
    @SerializedName("channel_id")
    val channelId: String? = null,
    @SerializedName("application")
    val application: ApplicationDto? = null,
    @SerializedName("activity_id")
    override val activityId: String? = null,
    @SerializedName("challenge_required")
    override val challengeRequired: Boolean? = null,
) : MfaChallengeRequired, Serializable {

    data class ApplicationDto(
        @SerializedName("status")
        val status: SubmitStatusDto? = null,
        @SerializedName("created_date")
        val createdDate: String? = null,
        @SerializedName("time_to_live")
        val timeToLive: Int? = null,
        @SerializedName("resource_id")
        val resourceId: String? = null,
        @SerializedName("bsb")
        val bsb: String? = null,
        @SerializedName("account_number")
        val accountNumber: String? = null,
        @SerializedName("channel_id")
        val channelId: String? = null,
    ) : Serializable
}
