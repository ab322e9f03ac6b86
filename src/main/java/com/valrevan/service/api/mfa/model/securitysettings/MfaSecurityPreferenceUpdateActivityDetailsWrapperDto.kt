package com.valrevan.service.api.mfa.model.securitysettings

import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceUpdateDto

/**
 * Channel response envelope of a security preference update activity; its request payload is the update.
 */
class MfaSecurityPreferenceUpdateActivityDetailsWrapperDto :
    ChannelResponseWrapperDto<MfaSecurityPreferenceUpdateActivityDetailsWrapperDto.MfaSecurityPreferenceUpdateActivityDetailsDto>() {
    class MfaSecurityPreferenceUpdateActivityDetailsDto : MfaActivityDetailsDto<SecurityPreferenceUpdateDto>()
}
