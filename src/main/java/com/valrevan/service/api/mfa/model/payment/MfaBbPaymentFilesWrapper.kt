package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.model.ChannelResponseWrapperDto
import com.valrevan.service.api.payment.model.BbTransactionInfo

/**
 * Channel response wrapper carrying one page of the transactions of a business-banking payment
 * file.
 */
class MfaBbPaymentFilesWrapper : ChannelResponseWrapperDto<List<BbTransactionInfo>>()
