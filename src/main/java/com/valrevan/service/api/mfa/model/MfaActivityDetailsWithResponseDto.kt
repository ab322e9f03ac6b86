/*
 * Adds a response_payload, wrapped in ChannelResponseWrapperDto, to the activity details; direct
 * construction leaves inherited fields null.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.ChannelResponseWrapperDto

open class MfaActivityDetailsWithResponseDto<REQUEST_PAYLOAD, RESPONSE_DATA>(
    @SerializedName("response_payload") val response: ChannelResponseWrapperDto<RESPONSE_DATA>? = null
) : MfaActivityDetailsDto<REQUEST_PAYLOAD>()
