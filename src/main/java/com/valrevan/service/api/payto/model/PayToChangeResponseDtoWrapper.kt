package com.valrevan.service.api.payto.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to PayToChangeResponseDto as a named, non-generic class.
 */
class PayToChangeResponseDtoWrapper : ChannelResponseWrapperDto<PayToChangeResponseDto>()
