package com.valrevan.service.api.mfa.model.adviseronline

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope whose payload is the adviser-online account income redirection activity.
 */
class MfaAoAccountIncomeRedirectionWrapperDto : ChannelResponseWrapperDto<MfaAoAccountIncomeRedirectionDto>()
