package com.valrevan.service.api.wealth.model.superannuation

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The market data timestamp response: its data holds the time the market data was last updated.
 */
class MarketLastUpdatedDtoWrapper : ChannelResponseWrapperDto<MarketLastUpdatedDto>()
