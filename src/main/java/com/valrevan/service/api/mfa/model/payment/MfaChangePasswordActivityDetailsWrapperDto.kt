package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto
import com.valrevan.service.api.user.model.ChangePasswordMfaDetailsDto

/**
 * Class represents the response of MFA for Change Password process.
 */
class MfaChangePasswordActivityDetailsWrapperDto :
    ChannelResponseWrapperDto<MfaChangePasswordActivityDetailsWrapperDto.MfaChangePasswordActivityDetailsDto>() {

    /**
     * Class represents MFA object for Change Password process.
     */
    class MfaChangePasswordActivityDetailsDto : MfaActivityDetailsDto<ChangePasswordMfaDetailsDto>()
}
