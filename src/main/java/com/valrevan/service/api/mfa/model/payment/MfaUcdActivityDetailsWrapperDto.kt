package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.user.model.UcdDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope of the contact details update activity details, whose request is the UcdDto.
 */
class MfaUcdActivityDetailsWrapperDto :
    ChannelResponseWrapperDto<MfaUcdActivityDetailsWrapperDto.MfaUcdActivityDetailsDto>() {
    class MfaUcdActivityDetailsDto : MfaActivityDetailsDto<UcdDto>()
}
