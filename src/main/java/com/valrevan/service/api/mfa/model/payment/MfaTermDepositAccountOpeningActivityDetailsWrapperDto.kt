package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDtoExtended
import com.valrevan.service.api.model.ChannelResponseWrapperDto
import com.valrevan.service.api.termdeposit.model.SubmitTDApplicationResponseDto
import com.valrevan.service.api.termdeposit.model.TDUpdateApplicationRequestDto

/**
 * Channel response envelope whose payload is the term deposit opening activity: the application
 * as submitted, and the submit answer once confirmed.
 */
class MfaTermDepositAccountOpeningActivityDetailsWrapperDto :
    ChannelResponseWrapperDto<MfaTermDepositAccountOpeningActivityDetailsWrapperDto.MfaTermDepositAccountOpeningActivityDetailsDto>() {

    /**
     * Activity details of a term deposit opening.
     */
    class MfaTermDepositAccountOpeningActivityDetailsDto :
        MfaActivityDetailsWithResponseDtoExtended<TDUpdateApplicationRequestDto, SubmitTDApplicationResponseDto>()
}
