package com.valrevan.service.api.mfa.model.payment

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto
import com.valrevan.service.api.vrr.model.VrrSubmitResponseDataDto
import java.io.Serializable

/**
 * MFA activity details of a variable rate review submission: the request names the facility, the
 * response carries the review outcome.
 */
class MfaVrrSubmitActivityDetailsDto :
    MfaActivityDetailsWithResponseDto<MfaVrrSubmitActivityDetailsDto.VrrSubmitRequestPayloadDto, VrrSubmitResponseDataDto>() {

    /**
     * The submitted request, with its data under "data".
     */
    data class VrrSubmitRequestPayloadDto(
        @SerializedName("data") val data: VrrSubmitRequestPayloadDataDto? = null
    ) : Serializable

    /**
     * The facility whose rate review was asked for.
     */
    data class VrrSubmitRequestPayloadDataDto(
        @SerializedName("resource_id") val resourceId: String? = null
    ) : Serializable
}
