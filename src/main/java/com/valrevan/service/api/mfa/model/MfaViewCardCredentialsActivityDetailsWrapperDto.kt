package com.valrevan.service.api.mfa.model

import com.valrevan.service.api.card.model.CardCredentialsRequestDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope of the card credentials view activity details, whose request is the CardCredentialsRequestDto.
 */
class MfaViewCardCredentialsActivityDetailsWrapperDto :
    ChannelResponseWrapperDto<MfaViewCardCredentialsActivityDetailsWrapperDto.MfaViewCardCredentialsActivityDetailsDto>() {
    class MfaViewCardCredentialsActivityDetailsDto : MfaActivityDetailsDto<CardCredentialsRequestDto>()
}
