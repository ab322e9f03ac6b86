package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope whose payload is the PayTo authorisation activity details.
 */
class MfaPayToAuthoriseActivityDetailsWrapperDto : ChannelResponseWrapperDto<MfaPayToAuthoriseActivityDetailsDto>()
