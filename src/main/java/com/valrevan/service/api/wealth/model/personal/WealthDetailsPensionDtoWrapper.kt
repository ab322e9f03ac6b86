package com.valrevan.service.api.wealth.model.personal

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to WealthDetailsPensionDto as a named, non-generic class.
 */
class WealthDetailsPensionDtoWrapper : ChannelResponseWrapperDto<WealthDetailsPensionDto>()
