package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.authentication.model.RecoverPasswordRequestDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope of a confirmed password recovery activity: the request and the response both carry
 * the RecoverPasswordRequestDto.
 */
class MfaForgotPasswordActivityConfirmedWrapperDto :
    ChannelResponseWrapperDto<MfaForgotPasswordActivityConfirmedWrapperDto.MfaForgotPasswordActivityConfirmedDto>() {
    class MfaForgotPasswordActivityConfirmedDto : MfaActivityDetailsWithResponseDto<RecoverPasswordRequestDto, RecoverPasswordRequestDto>()
}
