/*
 * Maps a JSON response onto nullable fields through Gson key names, nesting a payload DTO.
 */
package com.valrevan.service.api.offset.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.ntb.model.NtbApplicationResponseDto
import java.io.Serializable

/**
 * Status reuses NtbApplicationResponseDto's type, and Java-serializing this object also serializes
 * payload, so payload's class must be Serializable.
 */
data class OpeningAccountApplicationResponseDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("time_to_live")
    val timeToLive: Int? = null,
    @SerializedName("status")
    val status: NtbApplicationResponseDto.Status? = null,
    @SerializedName("created_date")
    val createdDate: String? = null,
    @SerializedName("payload")
    val payload: OffsetApplicationResponsePayloadDto? = null
) : Serializable
