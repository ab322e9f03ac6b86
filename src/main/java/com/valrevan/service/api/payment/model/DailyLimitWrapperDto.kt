package com.valrevan.service.api.payment.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to DailyLimitDto as a named, non-generic class.
 */
class DailyLimitWrapperDto : ChannelResponseWrapperDto<DailyLimitDto>()
