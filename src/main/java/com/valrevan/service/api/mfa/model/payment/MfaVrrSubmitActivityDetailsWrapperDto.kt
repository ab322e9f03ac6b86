package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope whose payload is the variable rate review activity details.
 */
class MfaVrrSubmitActivityDetailsWrapperDto : ChannelResponseWrapperDto<MfaVrrSubmitActivityDetailsDto>()
