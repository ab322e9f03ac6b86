package com.valrevan.service.api.mfa.model.esi

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope whose payload is the ESI authorisation activity.
 */
class MfaEsiWrapperDto : ChannelResponseWrapperDto<MfaEsiDto>()
