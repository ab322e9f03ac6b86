package com.valrevan.service.api.payee.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to BsbDto as a named, non-generic class.
 */
class BsbDtoWrapper : ChannelResponseWrapperDto<BsbDto>()
