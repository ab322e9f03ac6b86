package com.valrevan.service.api.mfa.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope whose payload is an activity's status.
 */
class MfaStatusWrapperDto : ChannelResponseWrapperDto<MfaStatusDto>()
