package com.valrevan.service.api.wealth.model.superannuation

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The market data timestamp response: its data is the time the market data was last updated, as
 * the service's string.
 */
class MarketLastUpdatedDtoWrapper : ChannelResponseWrapperDto<String>()
