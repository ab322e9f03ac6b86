/*
 * Maps a JSON response body onto nullable fields, using Gson's snake_case key names, so any key
 * missing from the response leaves its field null.
 */
package com.valrevan.service.api.offset.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.mfa.model.MfaChallengeRequired
import java.io.Serializable

/**
 * activityId and challengeRequired override MfaChallengeRequired, so code can check for an MFA
 * challenge through that interface without knowing this class, while Serializable lets instances
 * go through Java serialization.
 */
data class OffsetSubmitApplicationResponseDto(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("account_number")
    val accountNumber: String? = null,
    @SerializedName("account_name")
    val accountName: String? = null,
    @SerializedName("resource_id")
    val resourceId: String? = null,
    @SerializedName("channel_id")
    val channelId: String? = null,
    @SerializedName("bsb")
    val bsb: String? = null,
    @SerializedName("time_to_live")
    val timeToLive: Int? = null,
    @SerializedName("created_date")
    val createdDate: String? = null,
    @SerializedName("activity_id")
    override val activityId: String? = null,
    @SerializedName("challenge_required")
    override val challengeRequired: Boolean? = null
) : MfaChallengeRequired, Serializable
