package com.valrevan.service.api.transaction.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to TransactionDto as a named, non-generic class.
 */
class TransactionDtoWrapper : ChannelResponseWrapperDto<TransactionDto>()
