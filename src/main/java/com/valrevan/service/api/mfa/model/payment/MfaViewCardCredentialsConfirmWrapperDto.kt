package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.card.model.CardCredentialsRequestDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope of a confirmed card credentials view activity: the request and the response both carry
 * the CardCredentialsRequestDto.
 */
class MfaViewCardCredentialsConfirmWrapperDto :
    ChannelResponseWrapperDto<MfaViewCardCredentialsConfirmWrapperDto.MfaViewCardCredentialsConfirmDto>() {
    class MfaViewCardCredentialsConfirmDto : MfaActivityDetailsWithResponseDto<CardCredentialsRequestDto, CardCredentialsRequestDto>()
}
