package com.valrevan.service.api.mfa.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope whose payload is the challenge just started.
 */
class MfaChallengeWrapperDto : ChannelResponseWrapperDto<MfaChallengeDto>()
