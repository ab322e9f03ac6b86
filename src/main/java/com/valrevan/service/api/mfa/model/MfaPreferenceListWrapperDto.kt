package com.valrevan.service.api.mfa.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope whose payload is the list of challenge types open to an activity.
 */
class MfaPreferenceListWrapperDto : ChannelResponseWrapperDto<List<MfaPreferenceDto>>()
