/*
 * Search result whose data field nests a BosKYCCreateAppResponseDto, which also carries its own
 * applicationId.
 */
package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null when its key is missing.
 */
data class BosSKYCSearchResponseDto(
    @SerializedName("response")
    val response: Boolean?=null,
    @SerializedName("message")
    val message: String?=null,
    @SerializedName("responseCode")
    val responseCode: String?=null,
    @SerializedName("applicationId")
    val applicationId: String?=null,
    @SerializedName("data")
    val data: BosKYCCreateAppResponseDto?=null
)
