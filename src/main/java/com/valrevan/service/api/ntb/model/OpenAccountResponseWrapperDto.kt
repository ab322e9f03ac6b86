/*
 * Gson fills these types through the SerializedName keys, and every field defaults to null, so a
 * key missing from the JSON leaves null. The outer class holds the account keys sent at the top
 * level, and the nested type is the payload type given to ChannelResponseWrapperDto. Because the
 * same keys can appear in either place, a reader looking for the account number, BSB or resource
 * id has to check both.
 */
package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.ChannelResponseWrapperDto
import java.io.Serializable

/**
 * The service's answer to opening an account. The account may come at the top level or under
 * data; data also names the MFA challenge to pass first, when one is needed.
 */
class OpenAccountResponseWrapperDto(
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
    val createdDate: String? = null
) : ChannelResponseWrapperDto<OpenAccountResponseWrapperDto.OpenAccountResponseDto>() {

    /**
     * Repeats each of the outer class's keys and adds status, plus the activity_id and
     * challenge_required pair of an MFA challenge. When the payload names only a challenge, its
     * account fields stay null.
     */
    data class OpenAccountResponseDto(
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
        @SerializedName("activity_id")
        val activityId: String? = null,
        @SerializedName("challenge_required")
        val challengeRequired: Boolean? = null
    ) : Serializable
}
