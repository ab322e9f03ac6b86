package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.card.model.MfaCardSetPinDetailsDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope of a confirmed card PIN change, shaped like the confirmed card activation.
 */
class MfaCardSetPinActivityConfirmedWrapperDto :
    ChannelResponseWrapperDto<MfaCardSetPinActivityConfirmedWrapperDto.MfaCardSetPinActivityConfirmedDto>() {
    class MfaCardSetPinActivityConfirmedDto : MfaActivityDetailsWithResponseDto<MfaCardSetPinDetailsDto, MfaCardSetPinDetailsDto>()
}
