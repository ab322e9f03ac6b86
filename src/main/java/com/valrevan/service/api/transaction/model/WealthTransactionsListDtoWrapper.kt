package com.valrevan.service.api.transaction.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to WealthTransactionsListDto as a named, non-generic class.
 */
class WealthTransactionsListDtoWrapper : ChannelResponseWrapperDto<WealthTransactionsListDto>()
