/*
 * Like the wrapped variant, but response_payload deserialises straight into RESPONSE.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName

open class MfaActivityDetailsWithResponseDtoExtended<REQUEST_PAYLOAD, RESPONSE>(
    @SerializedName("response_payload") val response: RESPONSE? = null
) : MfaActivityDetailsDto<REQUEST_PAYLOAD>()
