package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.npp.model.NppAccountDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope of a confirmed PayID creation activity: the request and the response both carry
 * the NppAccountDto.
 */
class MfaNppActivityConfirmedWrapperDto :
    ChannelResponseWrapperDto<MfaNppActivityConfirmedWrapperDto.MfaNppActivityConfirmedDto>() {
    class MfaNppActivityConfirmedDto : MfaActivityDetailsWithResponseDto<NppAccountDto, NppAccountDto>()
}
