package com.valrevan.service.api.twofa.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to TwoFaTokenDto as a named, non-generic class.
 */
class TwoFaTokenDtoWrapper : ChannelResponseWrapperDto<TwoFaTokenDto>()
