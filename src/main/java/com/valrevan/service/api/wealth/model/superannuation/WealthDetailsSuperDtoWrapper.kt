package com.valrevan.service.api.wealth.model.superannuation

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to WealthDetailsSuperDto as a named, non-generic class.
 */
class WealthDetailsSuperDtoWrapper : ChannelResponseWrapperDto<WealthDetailsSuperDto>()
