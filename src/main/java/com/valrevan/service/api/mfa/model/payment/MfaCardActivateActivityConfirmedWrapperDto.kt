package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.card.model.MfaCardActivateDetailsDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope of a confirmed card activation, shaped like its version 2 counterpart.
 */
class MfaCardActivateActivityConfirmedWrapperDto :
    ChannelResponseWrapperDto<MfaCardActivateActivityConfirmedWrapperDto.MfaCardActivateActivityConfirmedDto>() {
    class MfaCardActivateActivityConfirmedDto : MfaActivityDetailsWithResponseDto<MfaCardActivateDetailsDto, MfaCardActivateDetailsDto>()
}
