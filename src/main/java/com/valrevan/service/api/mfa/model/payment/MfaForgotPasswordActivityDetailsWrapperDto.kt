package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.authentication.model.RecoverPasswordRequestDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope of the password recovery activity details, whose request is the RecoverPasswordRequestDto.
 */
class MfaForgotPasswordActivityDetailsWrapperDto :
    ChannelResponseWrapperDto<MfaForgotPasswordActivityDetailsWrapperDto.MfaForgotPasswordActivityDetailsDto>() {
    class MfaForgotPasswordActivityDetailsDto : MfaActivityDetailsDto<RecoverPasswordRequestDto>()
}
