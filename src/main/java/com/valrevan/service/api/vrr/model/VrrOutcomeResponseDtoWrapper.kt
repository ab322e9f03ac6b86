package com.valrevan.service.api.vrr.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to VrrOutcomeResponseDto as a named, non-generic class.
 */
class VrrOutcomeResponseDtoWrapper : ChannelResponseWrapperDto<VrrOutcomeResponseDto>()
