package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.ntb.model.NtbApplicationResponseDto

/**
 * The SKYC id of an application as SkycIdDetailsMapper reads it: the primary SKYC details and the
 * application's status sit under pollingDetails. Every field defaults to null.
 */
data class SkycIdDetailsDto(
    @SerializedName("mac")
    val mac: String? = null,
    @SerializedName("applicationId")
    val applicationId: String? = null,
    @SerializedName("pollingDetails")
    val pollingDetails: PollingDetailsDto? = null,
    @SerializedName("skycCreateAppStatus")
    val skycCreateAppStatus: String? = null
) {
    data class PollingDetailsDto(
        @SerializedName("primarySkycDetails")
        val primarySkycDetails: PrimarySkycDetailsDto? = null,
        @SerializedName("applicationDetails")
        val applicationDetails: ApplicationDetailsDto? = null
    )

    data class PrimarySkycDetailsDto(
        @SerializedName("skycId")
        val skycId: String? = null,
        @SerializedName("abn")
        val abn: String? = null
    )

    data class ApplicationDetailsDto(
        @SerializedName("status")
        val status: NtbApplicationResponseDto.Status? = null,
        @SerializedName("cancelReason")
        val cancelReason: String? = null
    )
}
