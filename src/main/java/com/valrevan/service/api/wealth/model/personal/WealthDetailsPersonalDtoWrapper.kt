package com.valrevan.service.api.wealth.model.personal

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to WealthDetailsPersonalDto as a named, non-generic class.
 */
class WealthDetailsPersonalDtoWrapper : ChannelResponseWrapperDto<WealthDetailsPersonalDto>()
