package com.valrevan.service.api.mfa.model.threefa

import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope shared by the biometric login and registration activities. Their
 * request payloads differ by activity and no caller reads them, so each is kept as the JSON object
 * the server sends.
 */
class BiometricsActivityDetailsWrapperDto :
    ChannelResponseWrapperDto<BiometricsActivityDetailsWrapperDto.BiometricsActivityDetailsDto>() {
    class BiometricsActivityDetailsDto : MfaActivityDetailsDto<HashMap<String, Any?>>()
}
