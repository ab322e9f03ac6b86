package com.valrevan.service.api.mfa.model.securitysettings

import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope of a browser registration activity; its request payload is the
 * browser asking to be registered.
 */
class MfaBrowserRegisterActivityDetailsWrapperDto :
    ChannelResponseWrapperDto<MfaBrowserRegisterActivityDetailsWrapperDto.MfaBrowserRegisterActivityDetailsDto>() {
    class MfaBrowserRegisterActivityDetailsDto : MfaActivityDetailsDto<BrowserRegisterRequestDetailsDto>()
}
