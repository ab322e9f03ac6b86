package com.valrevan.service.api.vrr.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to VrrSubmitResponseDataDto as a named, non-generic class.
 */
class VrrSubmitResponseDtoWrapper : ChannelResponseWrapperDto<VrrSubmitResponseDataDto>()
