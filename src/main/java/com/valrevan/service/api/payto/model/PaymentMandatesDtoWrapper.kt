package com.valrevan.service.api.payto.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to PaymentMandatesDto as a named, non-generic class.
 */
class PaymentMandatesDtoWrapper : ChannelResponseWrapperDto<PaymentMandatesDto>()
