package com.valrevan.service.api.payee.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to PayeeDto as a named, non-generic class.
 */
class PayeeDtoWrapper : ChannelResponseWrapperDto<PayeeDto>()
