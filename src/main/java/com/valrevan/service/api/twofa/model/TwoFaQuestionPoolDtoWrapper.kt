package com.valrevan.service.api.twofa.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to TwoFaQuestionPoolDto as a named, non-generic class.
 */
class TwoFaQuestionPoolDtoWrapper : ChannelResponseWrapperDto<TwoFaQuestionPoolDto>()
