package com.valrevan.service.api.offers.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.mfa.model.MfaChallengeRequiredDto
import java.io.Serializable

/**
 * The service's answer to opening an offset account: the new account, or under data the MFA
 * challenge to pass first. timeToLive is the number of days from createdDate the offer stays open.
 */
data class OpenOffsetResponseDto(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("account_number")
    val accountNumber: String? = null,
    @SerializedName("resource_id")
    val resourceId: String? = null,
    @SerializedName("channel_id")
    val channelId: String? = null,
    @SerializedName("bsb")
    val bsb: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("time_to_live")
    val timeToLive: Int? = null,
    @SerializedName("created_date")
    val createdDate: String? = null,
    @SerializedName("data")
    val data: MfaChallengeRequiredDto? = null
) : Serializable {

    val expiryInDays: Int?
        get() = timeToLive
}
