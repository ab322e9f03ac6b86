package com.valrevan.service.api.payment.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The payment timing response: its data is a list that holds one result for the request.
 */
class TimingPaymentResultWrapperDto : ChannelResponseWrapperDto<List<TimingPaymentResultDto>>()
