package com.valrevan.service.api.mfa.model.adviseronline

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope whose payload is the adviser-online ESI credential generation activity.
 */
class MfaAoEsiWrapperDto : ChannelResponseWrapperDto<MfaAoEsiDto>()
