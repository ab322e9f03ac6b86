package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response wrapper carrying an MfaBbFilePaymentDto.
 */
class MfaBbFilePaymentWrapper : ChannelResponseWrapperDto<MfaBbFilePaymentDto>()
