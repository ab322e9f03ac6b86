package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.user.model.UcdDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope of a confirmed contact details update activity: the request and the response both carry
 * the UcdDto.
 */
class MfaUcdActivityConfirmedWrapperDto :
    ChannelResponseWrapperDto<MfaUcdActivityConfirmedWrapperDto.MfaUcdActivityConfirmedDto>() {
    class MfaUcdActivityConfirmedDto : MfaActivityDetailsWithResponseDto<UcdDto, UcdDto>()
}
