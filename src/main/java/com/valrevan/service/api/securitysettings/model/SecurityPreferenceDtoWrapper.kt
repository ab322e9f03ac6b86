package com.valrevan.service.api.securitysettings.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to SecurityPreferenceDto as a named, non-generic class.
 */
class SecurityPreferenceDtoWrapper : ChannelResponseWrapperDto<SecurityPreferenceDto>()
