package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDtoExtended
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope whose payload is the 3DS card payment verification activity: the
 * purchase to verify, and the (empty) verification response.
 */
class Mfa3dsPaymentVerificationActivityDetailsWrapperDto :
    ChannelResponseWrapperDto<Mfa3dsPaymentVerificationActivityDetailsWrapperDto.Mfa3dsPaymentVerificationActivityDetailsDto>() {

    /**
     * Activity details of a 3DS payment verification.
     */
    class Mfa3dsPaymentVerificationActivityDetailsDto :
        MfaActivityDetailsWithResponseDtoExtended<Mfa3dsPaymentVerificationRequestDto, Mfa3dsPaymentVerificationResponseDto>()
}
