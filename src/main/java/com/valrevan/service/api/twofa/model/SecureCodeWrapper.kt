package com.valrevan.service.api.twofa.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to SecureCodeDto as a named, non-generic class.
 */
class SecureCodeWrapper : ChannelResponseWrapperDto<SecureCodeDto>()
