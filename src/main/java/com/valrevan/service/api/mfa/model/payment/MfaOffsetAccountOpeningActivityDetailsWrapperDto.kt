package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDtoExtended
import com.valrevan.service.api.model.ChannelResponseWrapperDto
import com.valrevan.service.api.ntb.model.OpenAccountResponseWrapperDto
import com.valrevan.service.api.offers.model.OpenProductOfferRequestDto

/**
 * Channel response envelope whose payload is the offset account opening activity: the product
 * offer request, and the opened account once confirmed.
 */
class MfaOffsetAccountOpeningActivityDetailsWrapperDto :
    ChannelResponseWrapperDto<MfaOffsetAccountOpeningActivityDetailsWrapperDto.MfaOffsetAccountOpeningActivityDetailsDto>() {

    /**
     * Activity details of an offset account opening.
     */
    class MfaOffsetAccountOpeningActivityDetailsDto :
        MfaActivityDetailsWithResponseDtoExtended<OpenProductOfferRequestDto, OpenAccountResponseWrapperDto>()
}
