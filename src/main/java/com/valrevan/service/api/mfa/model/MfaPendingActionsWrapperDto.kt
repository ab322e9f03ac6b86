package com.valrevan.service.api.mfa.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope whose payload is the list of pending MFA actions.
 */
class MfaPendingActionsWrapperDto : ChannelResponseWrapperDto<PendingActionDataDto>()
