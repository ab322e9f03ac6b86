/*
 * Places the deregistration activity details under "data" of the common channel envelope, beside
 * the shared meta block.
 */
package com.valrevan.service.api.mfa.model.threefa

import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope of a biometrics deregistration activity.
 */
class BiometricsDeregistrationDetailsWrapperDto :
    ChannelResponseWrapperDto<BiometricsDeregistrationDetailsWrapperDto.BiometricsDeregistrationDetailsDto>() {
    /**
     * Its request payload type declares no fields, so there is nothing in it to read.
     */
    class BiometricsDeregistrationDetailsDto : MfaActivityDetailsDto<BiometricsDeregistrationRequestPayload>()
}
