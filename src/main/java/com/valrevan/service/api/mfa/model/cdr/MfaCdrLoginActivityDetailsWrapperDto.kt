package com.valrevan.service.api.mfa.model.cdr

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope whose payload is the CDR login activity.
 */
class MfaCdrLoginActivityDetailsWrapperDto : ChannelResponseWrapperDto<MfaCdrLoginDetailsDto>()
