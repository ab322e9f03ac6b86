package com.valrevan.service.api.wealth.model.balancehistory

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to BalanceHistoryDto as a named, non-generic class.
 */
class WealthBalanceHistoryDtoWrapper : ChannelResponseWrapperDto<BalanceHistoryDto>()
