package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response wrapper carrying an MfaBbIttPaymentDto.
 */
class MfaBbIttPaymentWrapper : ChannelResponseWrapperDto<MfaBbIttPaymentDto>()
