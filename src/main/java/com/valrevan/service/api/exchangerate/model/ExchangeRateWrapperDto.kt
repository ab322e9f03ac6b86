package com.valrevan.service.api.exchangerate.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The exchange rates response, with the rates under "data".
 */
class ExchangeRateWrapperDto : ChannelResponseWrapperDto<ExchangeRateDto>()
