package com.valrevan.service.api.rollingcode.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to RollingCodeDto as a named, non-generic class.
 */
class RollingCodeDtoWrapper : ChannelResponseWrapperDto<RollingCodeDto>()
