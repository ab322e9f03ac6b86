package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.user.model.ChangePasswordMfaDetailsDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope of a confirmed password change activity: the request and the response both carry
 * the ChangePasswordMfaDetailsDto.
 */
class MfaChangePasswordActivityConfirmedWrapperDto :
    ChannelResponseWrapperDto<MfaChangePasswordActivityConfirmedWrapperDto.MfaChangePasswordActivityConfirmedDto>() {
    class MfaChangePasswordActivityConfirmedDto : MfaActivityDetailsWithResponseDto<ChangePasswordMfaDetailsDto, ChangePasswordMfaDetailsDto>()
}
